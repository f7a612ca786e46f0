// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (the served firebase-messaging needs
// firebase-installations versions Maven Central does not have): an Android Service that hands each
// received message to onMessageReceived and each new registration token to onNewToken.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Handles no incoming intents, unlike Firebase's service, which passes messages and tokens to
 * these hooks.
 */
public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
