// Stand-in for the Firebase Cloud Messaging SDK (not served here): no FCM connection; a message arrives as an Intent started on the service.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Each start Intent is one message: its extras become a {@link RemoteMessage} (see that class for
 * the convention) that is passed to {@link #onMessageReceived}. The service then stops itself for
 * that start. A null Intent delivers nothing.
 */
public abstract class FirebaseMessagingService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
