/*
 * Receives Firebase Cloud Messaging callbacks after the superclass handles them: incoming messages
 * are only logged by id, while each new registration token is passed to AnalyticsManager and then
 * logged.
 */
package com.jalralix.threetiles.notifications

import analytics.AnalyticsManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import logging.ErrorLogger

class FcmService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        ErrorLogger.tree.d("[FCM] onMessageReceived ${message.messageId}")
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        AnalyticsManager.updateFCMToken(token)
        ErrorLogger.tree.d("[FCM] onNewToken $token")
    }
}
