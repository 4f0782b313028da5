/*
 * Robolectric test of how the messaging service turns an incoming message into a notification.
 * deliver() creates the service and hands it an Intent carrying the message's extras, as a started
 * command. A data-only message must post nothing. A message with "notification_body" must post one
 * notification on the app's default channel: titled with the app name, showing the body, and
 * opening MainActivity when tapped.
 */
package com.jalretor.india.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.jalretor.india.MainActivity;
import com.jalretor.india.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    private static void deliver(Intent message) {
        // The service is created before startCommand, which passes the Intent with flags 0 and
        // start id 1.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
    }

    @Test
    public void bodyPostsNotificationOpeningMainAndDataOnlyPostsNone() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager system = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager manager = shadowOf(system);
        Intent message = new Intent(app, MyFirebaseMessagingService.class);

        // A copy of the base Intent carries only "station", so no notification may appear.
        deliver(new Intent(message).putExtra("station", "42"));
        assertTrue(manager.getAllNotifications().isEmpty());

        // Another fresh copy carries "notification_body"; the count of 1 shows the earlier
        // data-only message added nothing.
        deliver(new Intent(message).putExtra("notification_body", "New stations added"));
        assertEquals(1, manager.getAllNotifications().size());
        Notification shown = manager.getAllNotifications().get(0);
        String channel = app.getString(R.string.default_notification_channel_id);
        assertEquals(channel, shown.getChannelId());
        // The channel the notification names must also be registered with the notification
        // manager.
        assertNotNull(system.getNotificationChannel(channel));
        assertEquals(app.getString(R.string.app_name),
                shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("New stations added",
                shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The saved Intent shows where a tap goes, and isActivityIntent shows the PendingIntent
        // starts an activity.
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        assertTrue(shadowOf(shown.contentIntent).isActivityIntent());
    }
}
