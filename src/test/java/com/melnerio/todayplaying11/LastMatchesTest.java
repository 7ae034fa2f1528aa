/*
 * Tests the screen that lists one team's earlier matches. The screen is reached either through a
 * team button on the match detail, whose started intent is replayed into a new activity, or
 * through an intent built here with matchId and sTeamName extras. openLastMatches waits until
 * loading is hidden, so each test sees the finished list, the not-found layout or the error
 * layout. The offline test swaps the active network out and back to drive the retry path.
 */
package com.melnerio.todayplaying11;

import static com.melnerio.todayplaying11.AppTestSupport.*;
import static com.melnerio.todayplaying11.MatchDetailTest.openMatch;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.melnerio.todayplaying11.ui.Lastmatchesselectedteam;
import com.melnerio.todayplaying11.ui.Matchdetail;
import com.predictionking.dream11.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A team's last matches: opened from the detail's button; none, offline and retry. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LastMatchesTest {

    static Lastmatchesselectedteam openLastMatches(Intent intent) throws Exception {
        // Builds and shows the screen with the given intent, then steps the looper until the
        // loading indicator is hidden.
        final Lastmatchesselectedteam last = Robolectric.buildActivity(Lastmatchesselectedteam.class, intent).setup().get();
        waitUntil(() -> !shown(last, R.id.loadingProgress));
        return last;
    }

    static Lastmatchesselectedteam openFromDetail(int button) throws Exception {
        Matchdetail detail = openMatch("101");
        // The click lets the detail screen build the intent extras itself, so this path checks the
        // extras it really sends.
        detail.findViewById(button).performClick();
        // Robolectric records the started intent but does not launch it, so the activity is built
        // from the intent here.
        return openLastMatches(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void buttonListsThatTeamsPastMatches() throws Exception {
        startApi("last-device");
        Lastmatchesselectedteam last = openFromDetail(R.id.btnteam2morematch);
        // The title has the team name as the detail passes it, followed by two spaces, so the
        // assertion depends on that exact spacing.
        assertEquals("Aus  Last Matches", ((TextView) last.findViewById(R.id.detailtoolbar_title)).getText().toString());
        RecyclerView list = last.findViewById(R.id.rvFeed);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("T20 Tri-Series, Match 1", ((TextView) list.getChildAt(0).findViewById(R.id.lbl_tourn_name)).getText().toString());
        assertEquals("SA", ((TextView) list.getChildAt(1).findViewById(R.id.team2name)).getText().toString());
        screenshot(last.getWindow(), "last-matches");
    }

    @Test
    public void teamWithoutPastMatchesShowsNotFound() throws Exception {
        startApi("last-none-device");
        // These are the extras that the detail buttons set. Match 103 with NZ returns no past
        // matches, which must show the not-found layout.
        Intent intent = new Intent(app(), Lastmatchesselectedteam.class).putExtra("matchId", "103").putExtra("sTeamName", "NZ");
        assertTrue(shown(openLastMatches(intent), R.id.rlnotfoundmatches));
    }

    @Test
    public void offlineShowsMessageAndTapRetries() throws Exception {
        startApi("last-offline-device");
        // The replaced network is kept so that the test can go back online before retrying.
        NetworkInfo online = setActiveNetwork(null);
        Intent intent = new Intent(app(), Lastmatchesselectedteam.class).putExtra("matchId", "101").putExtra("sTeamName", "IND");
        final Lastmatchesselectedteam last = openLastMatches(intent);
        assertTrue(shown(last, R.id.error_layout));
        assertEquals(last.getString(R.string.error_msg_no_internet), ((TextView) last.findViewById(R.id.errorMsg)).getText().toString());

        setActiveNetwork(online);
        // Now that the connectivity check passes, the tap reloads the list.
        last.findViewById(R.id.error_layout).performClick();
        final RecyclerView list = last.findViewById(R.id.rvFeed);
        waitUntil(() -> list.getAdapter() != null);
        assertFalse(shown(last, R.id.error_layout));
    }
}
