/*
 * Receives push messages, builds a notification for each through NotificationUtils and routes it
 * by its data. It also receives refreshed tokens and hands each new one to UpdateTokenService as
 * background work. NotificationUtils is injected lazily through Koin.
 */
package com.dalvenix.libraries.pushnotifications

import android.content.Intent
import androidx.core.app.JobIntentService
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.koin.android.ext.android.inject

class DalvenixMessagingService : FirebaseMessagingService() {

    private val notificationUtils: NotificationUtils by inject()

    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        val data: Map<String, String> = remoteMessage.data

        val notification: RemoteMessage.Notification? = remoteMessage.notification

        // A null result means ExternalAppIntent found nothing usable in the data, so the message
        // is dropped without being routed.
        val alarm = notificationUtils.createNotification(
            notification?.title,
            notification?.body,
            data
        ) ?: return

        notificationUtils.notify(data, alarm)
    }

    override fun onNewToken(token: String) {
        // Remembers the new token and skips empty or unchanged ones
        if (token.isEmpty() || token == currentToken.also {
                currentToken = token
            }) return
        val intent = Intent(applicationContext, UpdateTokenService::class.java)
        intent.putExtra("token_extra", token)
        // The token travels under "token_extra", which UpdateTokenService is expected to read.
        JobIntentService.enqueueWork(
            applicationContext,
            UpdateTokenService::class.java,
            UpdateTokenService.JOB_ID,
            intent
        )
    }

    companion object {
        /**
         * Lives in the companion, so it is shared by every instance of the service for the life of
         * the process, and it is null until the first token arrives.
         */
        internal var currentToken: String? = null
    }
}
