/*
 * Tests the vote poll dialog that the match detail shows two seconds after it loads.
 * pollAfterTwoSeconds moves the fake clock by that delay and returns the latest dialog, or null if
 * none was ever shown. vote clicks a player row and waits until the dialog closes. The stub server
 * keeps each device's vote per match, so the tests check three things: the raised total after
 * reopening, that no new dialog appears once the device has voted, and that a second vote from the
 * same device is refused.
 */
package com.melnerio.todayplaying11;

import static com.melnerio.todayplaying11.AppTestSupport.*;
import static com.melnerio.todayplaying11.MatchDetailTest.openMatch;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.melnerio.todayplaying11.ui.Matchdetail;
import com.predictionking.dream11.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The caption poll: the dialog after the details (not once the screen is left), a vote that counts once, a refused second vote. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PollTest {

    private static Dialog pollAfterTwoSeconds() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // ShadowDialog keeps the latest dialog across screens, so the returned dialog may be an
        // older one; callers compare identity where that matters.
        return ShadowDialog.getLatestDialog();
    }

    private static void vote(final Dialog poll, int index) throws Exception {
        RecyclerView players = poll.findViewById(R.id.pollingrecyclerview);
        players.getChildAt(index).performClick();
        // Waiting for the dialog to close lets the vote request finish before the caller checks
        // the toast.
        waitUntil(() -> !poll.isShowing());
    }

    @Test
    public void voteIsCountedAndTheMatchNoLongerAsks() throws Exception {
        startApi("poll-device");
        Matchdetail detail = openMatch("102");
        String before = ((PieChart) detail.findViewById(R.id.piechart)).getDescription();
        Dialog poll = pollAfterTwoSeconds();
        assertTrue(poll.isShowing());
        RecyclerView players = poll.findViewById(R.id.pollingrecyclerview);
        assertEquals(6, players.getAdapter().getItemCount());
        assertEquals("Oliver Hart", ((TextView) players.getChildAt(0).findViewById(R.id.playerName)).getText().toString());
        assertTrue(players.getChildAt(0).getBackground() instanceof ColorDrawable);
        screenshot(poll.getWindow(), "poll");

        vote(poll, 0);
        assertEquals("Thanks For Voting.", ShadowToast.getTextOfLatestToast());
        // The count is read from the chart description taken before the vote. For example, "Total
        // Votes : 4" parses to 4, and the reopened screen must then show "Total Votes : 5".
        int votes = Integer.parseInt(before.replace("Total Votes : ", ""));

        Matchdetail again = openMatch("102");
        assertEquals("Total Votes : " + (votes + 1), ((PieChart) again.findViewById(R.id.piechart)).getDescription());
        // Once the device has voted, reopening opens no new dialog, so the latest dialog is still
        // the one voted in.
        assertSame(poll, pollAfterTwoSeconds());
    }

    @Test
    public void leavingBeforeThePollIsDueShowsNoPoll() throws Exception {
        startApi("poll-leave-device");
        Intent intent = new Intent(app(), Matchdetail.class).putExtra("matchId", "101").putExtra("matchTitle", "Match 101");
        ActivityController<Matchdetail> controller = Robolectric.buildActivity(Matchdetail.class, intent).setup();
        final Matchdetail detail = controller.get();
        waitUntil(() -> shown(detail, R.id.detailmatchfull));
        // Leaving before the two seconds pass must cancel the pending poll, so moving the clock
        // afterwards shows nothing.
        detail.onBackPressed();
        controller.pause().stop().destroy();
        assertNull(pollAfterTwoSeconds());
    }

    @Test
    public void secondVoteFromTheSameDeviceIsRefused() throws Exception {
        startApi("poll-twice-device");
        openMatch("101");
        Dialog first = pollAfterTwoSeconds();
        // Both screens are opened before either vote, so the second still shows a poll. The first
        // vote is accepted, and the same device's second vote on match 101 is refused.
        openMatch("101");
        Dialog second = pollAfterTwoSeconds();
        vote(first, 1);
        vote(second, 2);
        assertEquals("Error Voting..!", ShadowToast.getTextOfLatestToast());
    }
}
