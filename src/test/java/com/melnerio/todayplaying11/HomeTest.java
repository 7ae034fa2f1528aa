/*
 * Exercises the home screen against the stub API. It checks that the stored push token reaches the
 * server, that the match list and banner slider are filled, and that a failure shows the error
 * layout, which a tap or a pull retries. Each test starts the stub API with its own device id, and
 * most deliver a token before opening home. openHome returns only once the loading indicator is
 * hidden, so assertions see the finished screen. The qualifiers fix the screen size and density,
 * so list rows are laid out and screenshots get a stable size.
 */
package com.melnerio.todayplaying11;

import static com.melnerio.todayplaying11.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melnerio.todayplaying11.stub.StubApiServer;
import com.melnerio.todayplaying11.util.AppPrefs;
import com.predictionking.dream11.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Home: today's matches and banners, loaded with the stored token; its error, retry and refresh paths. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeTest {

    /**
     * setup drives the activity from create through visible. waitUntil then runs the looper until
     * the background load has finished.
     */
    private MainActivity openHome() throws Exception {
        final MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> !shown(home, R.id.loadingProgress));
        return home;
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTodaysMatchesAndOpensOnlyLinkedBanners() throws Exception {
        startApi("home-device");
        deliverToken();
        MainActivity home = openHome();
        // The token stored in preferences must equal the one the stub server recorded for this
        // device id, which shows the registration reached the server.
        assertEquals(AppPrefs.getPref(home, AppPrefs.currentFcmTokenKey), StubApiServer.recordedToken("home-device"));

        RecyclerView list = home.findViewById(R.id.rvFeed);
        assertEquals(3, list.getAdapter().getItemCount());
        // getChildAt works because the fixed qualifiers give the RecyclerView a real size, so the
        // first cards are bound during layout.
        View first = list.getChildAt(0);
        assertEquals("T20 Tri-Series, Match 4", text(first, R.id.lbl_tourn_name));
        assertEquals("IND", text(first, R.id.team1name));
        assertEquals("AUS", text(first, R.id.team2name));
        assertEquals("4th T20I, Pune", text(first, R.id.lbl_game));
        assertEquals("7:30 PM", text(first, R.id.lbl_game_time));
        // The scheduled first match shows the clock icon beside its time. The match in progress at
        // index 1 hides it.
        assertEquals(View.VISIBLE, first.findViewById(R.id.imgtimeshowicon).getVisibility());
        assertEquals("match in progress", text(list.getChildAt(1), R.id.lbl_game_time));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.imgtimeshowicon).getVisibility());
        screenshot(home.getWindow(), "home");

        View slider = home.findViewById(R.id.banner_slider);
        assertEquals(View.VISIBLE, slider.getVisibility());
        // The banner showing at first has a link, so a click starts a VIEW intent. After 5 seconds
        // of fake time the slider shows a banner without a link, so the second click starts
        // nothing.
        slider.performClick();
        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/tips", link.getDataString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        slider.performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void refusedTokenShowsErrorAndTapRetries() throws Exception {
        startApi("home-error-device");
        // An empty stored token makes the feed request fail, so home opens on the error layout.
        AppPrefs.setPref(app(), AppPrefs.currentFcmTokenKey, "");
        final MainActivity home = openHome();
        assertTrue(shown(home, R.id.error_layout));
        final SwipeRefreshLayout swipe = home.findViewById(R.id.swipeContainer);
        pullToRefresh(home);
        // The pull retries with the same empty token and fails again, and it must still end the
        // refreshing state.
        waitUntil(() -> !swipe.isRefreshing());
        assertTrue(shown(home, R.id.error_layout));

        deliverToken();
        // With a token now delivered, the tap retries successfully. The adapter appearing shows
        // that the list was built.
        home.findViewById(R.id.error_layout).performClick();
        final RecyclerView list = home.findViewById(R.id.rvFeed);
        waitUntil(() -> list.getAdapter() != null);
        assertFalse(shown(home, R.id.error_layout));
    }

    @Test
    public void aClosedHomeNoLongerWaitsForTheToken() throws Exception {
        startApi("home-closed-device");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.rvFeed);
        // The screen is destroyed before any token arrives. The list's layout manager stays null
        // only if the destroyed screen does not load when the token is broadcast.
        controller.pause().stop().destroy();
        deliverToken();
        assertNull(list.getLayoutManager());
    }

    @Test
    public void refreshReloadsAndOfflineStopsWithMessages() throws Exception {
        startApi("home-refresh-device");
        deliverToken();
        final MainActivity home = openHome();
        final RecyclerView list = home.findViewById(R.id.rvFeed);
        final RecyclerView.Adapter first = list.getAdapter();
        pullToRefresh(home);
        // The toast shows as soon as the pull starts, before the reload completes. A different
        // adapter object shows that the list was rebuilt.
        assertEquals("Re List Refreshed.", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> list.getAdapter() != first);

        setActiveNetwork(null);
        // With no active network the pull stops at once, without a request, and the refreshing
        // state is already cleared when this returns.
        pullToRefresh(home);
        assertFalse(((SwipeRefreshLayout) home.findViewById(R.id.swipeContainer)).isRefreshing());
        assertEquals("Not Connect to Internet", ShadowToast.getTextOfLatestToast());

        // A tap on the error layout while offline fails the connectivity check again and shows the
        // no-internet message.
        home.findViewById(R.id.error_layout).performClick();
        assertTrue(shown(home, R.id.error_layout));
        assertEquals(home.getString(R.string.error_msg_no_internet),
                ((TextView) home.findViewById(R.id.errorMsg)).getText().toString());
    }
}
