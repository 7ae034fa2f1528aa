/*
 * Follows a cold start in Robolectric. The launcher activity is looked up through the package
 * manager, so the test starts whatever the manifest declares, and the splash hands off to
 * MainActivity after a delay. Home is then built from the intent the splash started. It is checked
 * for the stored base URL, for its loading state before deliverToken, and for a filled match list
 * after it.
 */
package com.melnerio.todayplaying11;

import static com.melnerio.todayplaying11.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.melnerio.todayplaying11.ui.Splacescreen;
import com.melnerio.todayplaying11.util.AppPrefs;
import com.predictionking.dream11.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The start: the launcher screen, then home, which waits for the token and then lists matches. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    @Test
    public void launcherOpensHomeWhichListsMatchesOnceTheTokenArrives() throws Exception {
        startApi("start-device");
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // The cast fails with ClassCastException if the launcher activity is anything other than
        // Splacescreen.
        Splacescreen splash = (Splacescreen) Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(android.app.Activity.class), launch)
                .setup().get();
        assertTrue(shown(splash, R.id.splaceloadingProgress));
        screenshot(splash.getWindow(), "1-splash");

        // idleFor moves the main looper's clock 2500 ms and runs what was posted within that span,
        // which must include the splash's hand-off; otherwise next is null and the class check
        // below fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        final MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The default matches the one StubApiServer.start uses, so home and the server agree on
        // the address when base.url is unset.
        assertEquals(System.getProperty("base.url", "http://localhost:8089/"),
                AppPrefs.getPref(home, AppPrefs.baseUrl));
        assertTrue(shown(home, R.id.loadingProgress));
        screenshot(home.getWindow(), "2-home-waiting-for-token");

        deliverToken();
        final RecyclerView list = home.findViewById(R.id.rvFeed);
        // Waits until the adapter is set and at least one row is laid out; only then is
        // loadingProgress checked as hidden.
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        assertFalse(shown(home, R.id.loadingProgress));
        screenshot(home.getWindow(), "3-home");
    }
}
