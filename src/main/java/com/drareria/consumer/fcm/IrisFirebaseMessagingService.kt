/*
 * Receives Firebase Cloud Messaging callbacks. For each message it reads the sender, notification
 * and data map, builds a text line from the data, and picks a branch from the data's "tab" entry,
 * matching only "library", "wellness" or "headphones".
 */
package com.drareria.consumer.fcm

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class IrisFirebaseMessagingService() : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val from = remoteMessage.from
        val notification = remoteMessage.notification
        val notificationDataMap = remoteMessage.data

        if (notificationDataMap.isNotEmpty()) {

        }
        val payloadMessage = "Message data payload: " + remoteMessage.data
        // Null when the data map has no "tab" key, which skips the branch choice.
        val tab = remoteMessage.data["tab"]
        if (tab != null) {
            when (tab) {
            	"library" -> {

				}
            	"wellness" -> {

				}
            	"headphones" -> {

				}
			}
        }
    }

    override fun onNewToken(token: String) {
    }
}
