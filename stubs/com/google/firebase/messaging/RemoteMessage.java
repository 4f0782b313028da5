// Stand-in for the Firebase Cloud Messaging SDK (not served here): a message built from an Intent's extras.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A message delivered to {@link FirebaseMessagingService} as an Intent. Extras convention:
 * <ul>
 *   <li>the String extra {@value #EXTRA_NOTIFICATION_BODY} makes a {@link Notification} with that
 *       body; without it {@link #getNotification()} is null;</li>
 *   <li>every other String extra is a data entry (key to value) in {@link #getData()};</li>
 *   <li>extras that are not Strings are ignored.</li>
 * </ul>
 */
public final class RemoteMessage {
    private static final String EXTRA_NOTIFICATION_BODY = "notification_body";

    private final Map<String, String> data;
    private final Notification notification;

    /** {@code extras} may be null, which gives a message with no data and no notification. */
    @SuppressWarnings("deprecation") // Bundle.get: the extras may hold values of any type.
    RemoteMessage(Bundle extras) {
        Map<String, String> entries = new HashMap<>();
        String body = null;
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (!(value instanceof String)) {
                    continue;
                }
                if (EXTRA_NOTIFICATION_BODY.equals(key)) {
                    body = (String) value;
                } else {
                    entries.put(key, (String) value);
                }
            }
        }
        this.data = Collections.unmodifiableMap(entries);
        this.notification = body == null ? null : new Notification(body);
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static final class Notification {
        private final String body;

        private Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
