/*
 * Tests the match detail screen for the stub matches 101 and 103, an unknown id and an empty id.
 * openMatch builds the screen from the same extras a home card sends and steps the looper until
 * loading ends; other test classes reuse it. The first test follows the real path instead: it
 * waits for home to bind a card, clicks it, and builds the detail from the started intent. It then
 * checks the lineups, highlighted players, news heading, preview, poll chart and last-match
 * buttons. The other tests cover empty sections and the error layout with its retry.
 */
package com.melnerio.todayplaying11;

import static com.melnerio.todayplaying11.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.melnerio.todayplaying11.ui.Matchdetail;
import com.predictionking.dream11.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Match detail: opened from a home card, it draws the match; empty sections, errors and rejected requests have their own views. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MatchDetailTest {

    static Matchdetail openMatch(String matchId) throws Exception {
        // The title extra is derived from the id, so each call gives a predictable title for any
        // match.
        Intent intent = new Intent(app(), Matchdetail.class).putExtra("matchId", matchId).putExtra("matchTitle", "Match " + matchId);
        final Matchdetail detail = Robolectric.buildActivity(Matchdetail.class, intent).setup().get();
        waitUntil(() -> !shown(detail, R.id.loadingProgress));
        return detail;
    }

    /**
     * Reads the TextView at the given position inside one of the screen's per-player
     * LinearLayouts. A missing child makes getChildAt return null, and the call then throws
     * NullPointerException.
     */
    private static String line(Matchdetail detail, int layoutId, int index) {
        return ((TextView) ((LinearLayout) detail.findViewById(layoutId)).getChildAt(index)).getText().toString();
    }

    @Test
    public void cardOpensTheMatchWithTeamsPlayersNewsAndPoll() throws Exception {
        startApi("detail-device");
        deliverToken();
        final MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView list = home.findViewById(R.id.rvFeed);
        waitUntil(() -> list.getChildCount() > 0);
        // Clicking the card's action view lets home put together the extras, so the detail screen
        // is built from the intent the app really sends.
        list.getChildAt(0).findViewById(R.id.action_game_item).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        final Matchdetail detail = Robolectric.buildActivity(Matchdetail.class, open).setup().get();
        waitUntil(() -> shown(detail, R.id.detailmatchfull));

        assertEquals("T20 Tri-Series, Match 4", ((TextView) detail.findViewById(R.id.detailtoolbar_title)).getText().toString());
        assertEquals(11, ((LinearLayout) detail.findViewById(R.id.lnplaying111)).getChildCount());
        // Numbers below 10 are padded with two spaces so that they line up with 11, as in "  1."
        // against "11.".
        assertEquals("  1. Arjun Mehta", line(detail, R.id.lnplaying111, 0));
        assertEquals("11. Toby Lane", line(detail, R.id.lnplaying112, 10));
        TextView risky = (TextView) ((LinearLayout) detail.findViewById(R.id.lnplaying111)).getChildAt(5);
        assertEquals("  6. Amit Kale", risky.getText().toString());
        // Only the colour is checked here; which players are shown in red depends on the stub data
        // for this match.
        assertEquals(ContextCompat.getColor(detail, R.color.color_red), risky.getCurrentTextColor());
        assertEquals("  2. Kiran Rao", line(detail, R.id.tvteam1Implayers, 1));
        assertEquals("India( IND ) News", ((TextView) detail.findViewById(R.id.tvTextteam1News)).getText().toString());
        assertTrue(shown(detail, R.id.dream11teamimage));
        assertFalse(shown(detail, R.id.tvcommingsoonfordreamteam));
        assertTrue(shown(detail, R.id.matchpreviewmain));

        PieChart chart = detail.findViewById(R.id.piechart);
        assertEquals(Arrays.asList("Arjun Mehta", "Kiran Rao", "Rohan Bhat", "Liam Carter", "Ethan Hall", "Hugo Grant"),
                chart.getData().getXVals());
        // Recorded votes stay on the stub server, which is started once per JVM, so the count can
        // change between tests and only the prefix is fixed.
        assertTrue(chart.getDescription().startsWith("Total Votes : "));
        assertTrue(shown(detail, R.id.linlastmatch));
        assertEquals("IND Last matches", ((Button) detail.findViewById(R.id.btnteam1morematch)).getText().toString());
        screenshot(detail.getWindow(), "match-detail");
    }

    @Test
    public void emptySectionsShowComingSoonAndNoLastMatches() throws Exception {
        startApi("detail-empty-device");
        Matchdetail detail = openMatch("103");
        // With no players, the lineup holds a single Coming Soon line instead of being empty.
        assertEquals(1, ((LinearLayout) detail.findViewById(R.id.lnplaying111)).getChildCount());
        assertTrue(line(detail, R.id.lnplaying111, 0).contains("Coming Soon"));
        assertFalse(shown(detail, R.id.matchpreviewmain));
        assertFalse(shown(detail, R.id.pitchReportMain));
        assertFalse(shown(detail, R.id.dream11teamimage));
        assertFalse(shown(detail, R.id.getMoreDream11team));
        assertTrue(shown(detail, R.id.tvcommingsoonfordreamteam));
        // With no past matches, the whole last-matches section, buttons included, is hidden.
        assertFalse(shown(detail, R.id.linlastmatch));
    }

    @Test
    public void unknownMatchShowsErrorAndTapRetries() throws Exception {
        startApi("detail-error-device");
        final Matchdetail detail = openMatch("999");
        assertTrue(shown(detail, R.id.error_layout));
        assertFalse(shown(detail, R.id.detailmatchfull));
        // The unknown id makes the request fail, which shows both the toast and the error layout.
        assertEquals("Error Fetching Data!", ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.error_layout).performClick();
        // Loading shows as soon as the tap happens, before the retry's reply arrives, and the
        // error layout returns when the retry fails again.
        assertTrue(shown(detail, R.id.loadingProgress));
        waitUntil(() -> shown(detail, R.id.error_layout));

        // An empty match id must also end on the error layout.
        assertTrue(shown(openMatch(""), R.id.error_layout));
    }
}
