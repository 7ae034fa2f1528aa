/*
 * Gathers the steps the Robolectric tests share. startApi brings up the stub API, stores its base
 * URL in preferences and gives the test device its own ANDROID_ID; tests call it first because
 * screens read both while they load. deliverToken plays the token step. waitUntil bridges two
 * kinds of work: network calls run on real background threads, while their callbacks wait on
 * Robolectric's paused main looper. setActiveNetwork and pullToRefresh drive the offline and
 * refresh paths, and screenshot saves a rendered window to disk.
 */
package com.melnerio.todayplaying11;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.content.Context;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;

import com.melnerio.todayplaying11.services.MyFirebaseInstanceIDService;
import com.melnerio.todayplaying11.stub.StubApiServer;
import com.melnerio.todayplaying11.util.AppPrefs;
import com.predictionking.dream11.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

/** Shared steps of the tests: the stub API, the device id, waiting for callbacks, screenshots. */
public final class AppTestSupport {

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private AppTestSupport() { }

    /**
     * Starts the stub API (once per JVM) and gives this device its own ANDROID_ID. The base URL is
     * stored as MainActivity stores it at the start, for screens that a test opens directly.
     */
    public static void startApi(String deviceId) {
        StubApiServer.start();
        // The base.url system property overrides the default stub address. The value is stored
        // before any activity starts, so a screen built directly, without MainActivity, still
        // finds the server.
        AppPrefs.setPref(app(), AppPrefs.baseUrl, System.getProperty("base.url", "http://localhost:8089/"));
        // Each test passes a distinct device id, so the stub server's records that are keyed by
        // device, such as the recorded token, stay apart between tests.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, deviceId);
    }

    /** Plays Firebase's part: a token is issued and the app's service stores and broadcasts it. */
    public static void deliverToken() {
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onTokenRefresh();
        // Idling the main looper runs the broadcast that the service posted, so screens waiting
        // for the token have received it before this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (with the fake clock moving) until the condition holds. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // The deadline is 10 seconds of real time, because background HTTP calls run on real
        // threads and the fake clock alone cannot bound the wait.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The short real sleep lets network threads make progress. Running 100 ms of fake time
            // then fires the callbacks and delayed tasks posted to the main looper.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Sets the active network (null: offline) and returns the one it replaces. */
    public static NetworkInfo setActiveNetwork(NetworkInfo network) {
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo previous = connectivity.getActiveNetworkInfo();
        // The shadow replaces what getActiveNetworkInfo returns, so InternetUtils.isConnected
        // reads null as offline. Callers keep the returned network to go back online later.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        return previous;
    }

    /** A user's pull on the screen's list: its SwipeRefreshLayout calls the app's listener. */
    public static void pullToRefresh(Activity activity) throws Exception {
        // The refresh listener field is private in SwipeRefreshLayout, so it is read by
        // reflection. If the field is renamed, getDeclaredField throws NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeContainer);
        // Setting refreshing first matches a real pull, so tests can then wait for the app to
        // clear it.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /**
     * Only VISIBLE counts, so INVISIBLE and GONE both read as not shown. An id absent from the
     * layout makes findViewById return null, and the call then throws NullPointerException.
     */
    public static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Writes the window's screen (an activity's or a dialog's) to target/screens/NAME.png for a person to see. */
    public static void screenshot(Window window, String name) throws Exception {
        View root = window.getDecorView();
        // The window must already be laid out: a zero width or height makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The result of mkdirs is ignored, because the directory may already exist from an earlier
        // screenshot.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Robolectric creates a fresh application for each test, so nothing stored on it carries over
     * between tests.
     */
    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
