/*
 * Checks the home screen's navigation drawer through its visible controls. The drawer is opened
 * with the toolbar button, each item is picked through the NavigationView's menu, and the intent
 * the activity then starts is read from its shadow. Nothing animates in Robolectric, so settle
 * steps the drawer's slide until it is open or closed. Every selection waits for the drawer to
 * close before the intent is read. The second test turns on activity checking and registers only a
 * browser for the web store page, which drives the fallback used when no store app can take the
 * store link.
 */
package com.melnerio.todayplaying11;

import static com.melnerio.todayplaying11.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.view.View;

import com.predictionking.dream11.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home drawer: opened from the toolbar; its items rate, share or close it; Back closes it. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /**
     * Set by openHome at the start of each test; every helper below acts on it.
     */
    private MainActivity home;

    @Test
    public void drawerOpensFromTheToolbarAndEveryItemActsAndClosesIt() throws Exception {
        openHome();
        // Both store links share this details query, which is built from the test application's
        // package name.
        String id = "details?id=" + app().getPackageName();
        assertEquals("market://" + id, select(R.id.nav_rateus).getDataString());
        assertEquals("market://" + id, select(R.id.nav_feedback).getDataString());

        Intent chooser = select(R.id.nav_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("choose one", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("recommend") && text.contains("play.google.com/store/apps/" + id));

        // Home is already the current screen, so picking it starts nothing and
        // getNextStartedActivity returns null.
        assertNull(select(R.id.nav_home));

        openFromToolbar();
        // With the drawer open, the first Back only closes it and the activity stays. The second
        // Back reaches the activity's normal Back and finishes it.
        home.onBackPressed();
        settle(false);
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void withoutAStoreAppRateUsAndFeedbackOpenTheWebStorePage() throws Exception {
        openHome();
        String web = "https://play.google.com/store/apps/details?id=" + app().getPackageName();
        // With activity checking on, an intent that no registered activity resolves cannot be
        // started. The store link therefore has no handler, and only the web address registered
        // below can open.
        shadowOf(app()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        // The chained assignment gives the package name and the activity name the same value; any
        // non-null pair lets the resolve info match.
        browser.activityInfo.packageName = browser.activityInfo.name = "test.Browser";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);

        assertEquals(web, select(R.id.nav_rateus).getDataString());
        assertEquals(web, select(R.id.nav_feedback).getDataString());
    }

    private void openHome() {
        startApi("drawer-device");
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the toolbar's drawer button, found by its description. */
    private void openFromToolbar() throws Exception {
        java.util.ArrayList<View> button = new java.util.ArrayList<>();
        // The drawer button has no id of its own, so it is found by content description inside the
        // toolbar. If that string changes, get(0) throws IndexOutOfBoundsException.
        home.findViewById(R.id.toolbar).findViewsWithText(button, home.getString(R.string.navigation_drawer_open),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        button.get(0).performClick();
        // Waits for the drawer to finish opening, so the menu item is picked as a user would pick
        // it.
        settle(true);
    }

    /** Opens the drawer, taps the item, waits till it is closed; gives the started activity. */
    private Intent select(int item) throws Exception {
        openFromToolbar();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        settle(false);
        // getNextStartedActivity consumes the intent, so each call sees only the activity its own
        // item started, or null.
        return shadowOf(home).getNextStartedActivity();
    }

    /** Nothing draws in a test, so the drawer's slide is stepped here. */
    private void settle(boolean open) throws Exception {
        android.support.v4.widget.DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // computeScroll advances the drawer's pending slide on every check, and waitUntil runs the
        // looper between checks.
        waitUntil(() -> { drawer.computeScroll(); return drawer.isDrawerOpen(GravityCompat.START) == open; });
    }
}
