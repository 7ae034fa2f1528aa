/*
 * Drives LastMatchScoreBoard in Robolectric on a fixed 360 by 640 dp xhdpi screen. Each test first
 * names a server scenario through startApi. It then opens the screen with openScorecard, which
 * returns only after loadingProgress is hidden, so every check sees the finished load. The first
 * test reaches the screen as a user would: it taps the first row of the list that openFromDetail
 * opens with btnteam1morematch, then launches the intent that tap recorded. The other tests build
 * the intent themselves from a match id.
 */
package com.melnerio.todayplaying11;

import static com.melnerio.todayplaying11.AppTestSupport.*;
import static com.melnerio.todayplaying11.LastMatchesTest.openFromDetail;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnerio.todayplaying11.ui.LastMatchScoreBoard;
import com.melnerio.todayplaying11.ui.Lastmatchesselectedteam;
import com.predictionking.dream11.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Scorecard of a past match: result, innings, batting and bowling tables; empty and unknown ones. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScorecardTest {

    /**
     * setup takes the activity through create, start and resume. The wait then blocks until
     * loadingProgress is no longer shown; the success, empty and error tests all rely on this
     * before they read the layout.
     */
    private static LastMatchScoreBoard openScorecard(Intent intent) throws Exception {
        final LastMatchScoreBoard board = Robolectric.buildActivity(LastMatchScoreBoard.class, intent).setup().get();
        waitUntil(() -> !shown(board, R.id.loadingProgress));
        return board;
    }

    private static LastMatchScoreBoard openScorecard(String matchId) throws Exception {
        return openScorecard(new Intent(app(), LastMatchScoreBoard.class).putExtra("matchId", matchId).putExtra("title", "X VS Y SCORECARD"));
    }

    /**
     * Throws ClassCastException if the view with that id is not a TextView, and
     * NullPointerException if parent holds no view with that id.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void pastMatchOpensItsScorecard() throws Exception {
        startApi("score-device");
        Lastmatchesselectedteam last = openFromDetail(R.id.btnteam1morematch);
        ((RecyclerView) last.findViewById(R.id.rvFeed)).getChildAt(0).findViewById(R.id.action_game_item).performClick();
        // Robolectric only records the intent the tap started. The test launches that intent
        // itself, so the screen gets exactly the extras the list put in.
        LastMatchScoreBoard board = openScorecard(shadowOf(last).getNextStartedActivity());
        // assertEquals compares exactly, so the trailing space and this casing must come out of
        // the screen unchanged.
        assertEquals("Ind Vs Aus Scorecard ", ((TextView) board.findViewById(R.id.detailtoolbar_title)).getText().toString());

        LinearLayout card = board.findViewById(R.id.linscoreboard);
        // There are seven children in all, but the test reads only the first four by position:
        // result line at 0, innings header at 1, batting table at 2, bowling table at 3.
        assertEquals(7, card.getChildCount());
        assertEquals("IND won by 12 runs", ((TextView) card.getChildAt(0)).getText().toString());
        assertEquals("India Innings", text(card.getChildAt(1), R.id.txtinningtitle));
        assertEquals("154-2 (20 Ov)", text(card.getChildAt(1), R.id.txtinningscore));
        ViewGroup batting = card.getChildAt(2).findViewById(R.id.scoreboardtablemain);
        // Row 0 of each table is never read; the first batsman and the first bowler are both taken
        // from row 1.
        assertEquals("Arjun Mehta", text(batting.getChildAt(1), R.id.txtbastmanname));
        assertEquals("54", text(batting.getChildAt(1), R.id.txtbatsmanruns));
        assertEquals("Extras", text(batting.getChildAt(7), R.id.txtbatsmanextratitle));
        assertEquals("9 (b 1, lb 3, w 5)", text(batting.getChildAt(7), R.id.txtbatsmanextracontent));
        assertEquals("Did not Bat", text(batting.getChildAt(11), R.id.txtbatsmanextratitle));
        ViewGroup bowling = card.getChildAt(3).findViewById(R.id.scoreboardtablemain);
        assertEquals("Hugo Grant", text(bowling.getChildAt(1), R.id.txtbowlername));
        assertEquals("7.75", text(bowling.getChildAt(1), R.id.txtbowlerer));
        screenshot(board.getWindow(), "scorecard");
    }

    @Test
    public void emptyScorecardShowsNotFound() throws Exception {
        startApi("score-empty-device");
        LastMatchScoreBoard board = openScorecard("204");
        assertTrue(shown(board, R.id.rlnotfoundmatches));
        assertEquals(0, ((LinearLayout) board.findViewById(R.id.linscoreboard)).getChildCount());
    }

    @Test
    public void unknownMatchShowsErrorAndTapRetries() throws Exception {
        startApi("score-error-device");
        final LastMatchScoreBoard board = openScorecard("999");
        assertTrue(shown(board, R.id.error_layout));
        // The tap retries the load, and the test then expects the error view to be shown again
        // after the retry.
        board.findViewById(R.id.error_layout).performClick();
        waitUntil(() -> shown(board, R.id.error_layout));
    }
}
