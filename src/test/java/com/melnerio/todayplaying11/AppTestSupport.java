package com.melnerio.todayplaying11;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.Window;

import com.melnerio.todayplaying11.services.MyFirebaseInstanceIDService;
import com.melnerio.todayplaying11.stub.StubApiServer;
import com.melnerio.todayplaying11.util.AppPrefs;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

/** Shared steps of the tests: the stub API, the device id, waiting for callbacks, screenshots. */
public final class AppTestSupport {

    private AppTestSupport() { }

    /**
     * Starts the stub API (once per JVM) and gives this device its own ANDROID_ID. The base URL is
     * stored as MainActivity stores it at the start, for screens that a test opens directly.
     */
    public static void startApi(String deviceId) {
        StubApiServer.start();
        AppPrefs.setPref(app(), AppPrefs.baseUrl, System.getProperty("base.url", "http://localhost:8089/"));
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, deviceId);
    }

    /** Plays Firebase's part: a token is issued and the app's service stores and broadcasts it. */
    public static void deliverToken() {
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onTokenRefresh();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (with the fake clock moving) until the condition holds. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    public static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Writes the window's screen (an activity's or a dialog's) to target/screens/NAME.png for a person to see. */
    public static void screenshot(Window window, String name) throws Exception {
        View root = window.getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
