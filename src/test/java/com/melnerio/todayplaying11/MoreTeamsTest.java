/*
 * Tests the screen of extra team images for a match. It covers reaching the screen from the
 * detail's button, the not-found layout for a match without teams, and the offline, retry and
 * refresh flows. openTeams builds the screen directly from a matchId extra and waits until loading
 * ends. One test stops the shared stub server partway through so that requests fail. It restarts
 * the server in a finally block so that later tests in the same JVM still reach it.
 */
package com.melnerio.todayplaying11;

import static com.melnerio.todayplaying11.AppTestSupport.*;
import static com.melnerio.todayplaying11.MatchDetailTest.openMatch;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.NetworkInfo;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.melnerio.todayplaying11.ui.Matchdetail;
import com.melnerio.todayplaying11.stub.StubApiServer;
import com.melnerio.todayplaying11.ui.Moreteamdream11;
import com.predictionking.dream11.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** More teams: the match's team images, the not-found layout, and the offline, retry, refresh and server-down paths. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MoreTeamsTest {

    private static Moreteamdream11 openTeams(String matchId) throws Exception {
        Intent intent = new Intent(app(), Moreteamdream11.class).putExtra("matchId", matchId);
        final Moreteamdream11 teams = Robolectric.buildActivity(Moreteamdream11.class, intent).setup().get();
        // Returns only after the loading indicator is hidden, so callers see the finished list,
        // the not-found layout or the error layout.
        waitUntil(() -> !shown(teams, R.id.loadingProgress));
        return teams;
    }

    @Test
    public void moreTeamsButtonListsTheMatchTeamImages() throws Exception {
        startApi("teams-device");
        Matchdetail detail = openMatch("101");
        detail.findViewById(R.id.getMoreDream11team).performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        final Moreteamdream11 teams = Robolectric.buildActivity(Moreteamdream11.class, open).setup().get();
        final RecyclerView list = teams.findViewById(R.id.rvFeed);
        // This screen is built without openTeams, so the test waits on the rows themselves: two
        // children mean both team images were bound.
        waitUntil(() -> list.getChildCount() == 2);
        assertFalse(shown(teams, R.id.rlnotfoundmatches));
        screenshot(teams.getWindow(), "more-teams");
    }

    @Test
    public void matchWithoutTeamsShowsNotFoundAndRefreshStopsEvenWhenTheServerIsDown() throws Exception {
        startApi("teams-none-device");
        final Moreteamdream11 teams = openTeams("103");
        assertTrue(shown(teams, R.id.rlnotfoundmatches));
        final SwipeRefreshLayout swipe = teams.findViewById(R.id.swipeContainer);
        pullToRefresh(teams);
        // A pull on an empty result must also end the refreshing state.
        waitUntil(() -> !swipe.isRefreshing());

        // With the server stopped, the next request fails to connect, and that failure must still
        // show the error layout and clear the refreshing state.
        StubApiServer.stop();
        try {
            pullToRefresh(teams);
            waitUntil(() -> !swipe.isRefreshing());
            assertTrue(shown(teams, R.id.error_layout));
        } finally {
            // Restarts the server even when an assertion fails, so later tests that share the JVM
            // still reach the stub.
            StubApiServer.start();
        }
    }

    @Test
    public void offlineShowsMessageAndTapRetriesAndRefreshReloads() throws Exception {
        startApi("teams-offline-device");
        NetworkInfo online = setActiveNetwork(null);
        final Moreteamdream11 teams = openTeams("101");
        assertTrue(shown(teams, R.id.error_layout));
        assertEquals(teams.getString(R.string.error_msg_no_internet), ((TextView) teams.findViewById(R.id.errorMsg)).getText().toString());
        pullToRefresh(teams);
        // While offline, the pull is stopped at once with a toast and no request is made.
        assertFalse(((SwipeRefreshLayout) teams.findViewById(R.id.swipeContainer)).isRefreshing());
        assertEquals("Not Connect to Internet", ShadowToast.getTextOfLatestToast());

        setActiveNetwork(online);
        teams.findViewById(R.id.error_layout).performClick();
        final RecyclerView list = teams.findViewById(R.id.rvFeed);
        waitUntil(() -> list.getAdapter() != null);
        assertFalse(shown(teams, R.id.error_layout));
        // The first adapter is kept so that the reload can be told apart: the refresh must install
        // a new adapter.
        final RecyclerView.Adapter first = list.getAdapter();
        pullToRefresh(teams);
        assertEquals("Re List Refreshed.", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> list.getAdapter() != first);
    }
}
