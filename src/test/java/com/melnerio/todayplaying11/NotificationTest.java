/*
 * Feeds data messages to the app's messaging service as Firebase would, then reads what
 * NotificationManager posted through its Robolectric shadow. Each message is delivered to a
 * freshly created service. The posted notification is checked for its title, text, icon,
 * auto-cancel flag, channel, and a tap intent that ends at MainActivity. A message with no message
 * key must post nothing.
 */
package com.melnerio.todayplaying11;

import static com.melnerio.todayplaying11.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.melnerio.todayplaying11.services.MyFirebaseMessagingService;
import com.predictionking.dream11.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Push: a data message from Firebase becomes a notification that opens home. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    @Test
    public void eachDataMessageWithTitleAndMessagePostsANotificationThatOpensHome() {
        // Two messages must give two notifications. If they shared a notification id, the second
        // would replace the first and the count would be 1.
        receive("m1", "title", "Match today", "message", "Playing XI is out");
        receive("m2", "title", "Toss", "message", "India won the toss");

        List<Notification> posted = shadowOf(manager()).getAllNotifications();
        assertEquals(2, posted.size());
        Notification n = null;
        // The test does not rely on posting order; the notification is found by its title.
        for (Notification each : posted) {
            if ("Match today".equals(String.valueOf(each.extras.getCharSequence(Notification.EXTRA_TITLE)))) n = each;
        }
        assertNotNull(n);
        assertEquals("Playing XI is out", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertEquals(R.drawable.ic_notification_icon, n.getSmallIcon().getResId());
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // The channel must exist on the manager, because on Android O and later a notification on
        // an unknown channel is not shown.
        assertNotNull(manager().getNotificationChannel(n.getChannelId()));
        // The content intent may carry a back stack of several intents, and the last one is the
        // activity that opens on tap.
        Intent[] tap = shadowOf(n.contentIntent).getSavedIntents();
        assertEquals(MainActivity.class.getName(), tap[tap.length - 1].getComponent().getClassName());
    }

    @Test
    public void aMessageWithoutTextPostsNothing() {
        receive("m3", "title", "Only a title");
        assertTrue(shadowOf(manager()).getAllNotifications().isEmpty());
    }

    /** Plays Firebase's part: the service receives a data message. */
    private static void receive(String messageId, String... keysAndValues) {
        Map<String, String> data = new HashMap<>();
        // Arguments are read in key, value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keysAndValues.length; i += 2) data.put(keysAndValues[i], keysAndValues[i + 1]);
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage("/topics/all", messageId, data));
    }

    private static NotificationManager manager() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
