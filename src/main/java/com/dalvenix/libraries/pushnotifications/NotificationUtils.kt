/*
 * Builds a notification for a push message, then uses the message's type key to decide whether to
 * post it or turn it into an in-app event. Transaction, giveaway and rate-app types are emitted on
 * the dispatcher's flows from GlobalScope coroutines. Registration steps are only logged. Any
 * other type, known or not, is posted when the notification permission is granted.
 */
package com.dalvenix.libraries.pushnotifications

import android.Manifest.permission
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.actions.ExternalAppIntent
import com.dalvenix.libraries.actions.GiveawayScreenParameters
import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.core.NotificationType
import java.util.Random
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class NotificationUtils(
    private val context: Context,
    val dispatcher: NotificationDispatcher
) {

    fun createNotification(
        title: String?,
        body: String?,
        data: Map<String, String>
    ): Notification? {
        // The extracted extra rides on the splash intent so that tapping the notification carries
        // it into the app.
        val extra = ExternalAppIntent.extractData(data) ?: return null
        // A fresh request code keeps each PendingIntent distinct, so a later notification does not
        // overwrite an earlier one's extra.
        val requestCode = Random().nextInt()

        val pendingIntent = PendingIntent.getActivity(
            context,
            requestCode,
            Actions.createIntent(
                context,
                "com.dalvenix.features.splash.open"
            ).putExtra("com.dalvenix.features.services.splash.extra", extra),
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0
        )

        return NotificationCompat
            .Builder(
                context,
                context.getString(R.string.default_notification_channel_id)
            )
            .setSmallIcon(R.drawable.ic_notification_icon)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentTitle(title)
            .setContentText(body)
            .setColor(ContextCompat.getColor(context, R.color.transactionReceivedIconColor))
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .build()
    }

    fun notify(data: Map<String, String>, notification: Notification) {
        val typeKey = data["type"]
        // Null when the "type" key is missing or matches no NotificationType key, which sends the
        // message to the else branch.
        val type = NotificationType.values().firstOrNull { it.key == typeKey }

        when (type) {
            NotificationType.REGISTER_STEP1,
            NotificationType.REGISTER_STEP2 -> {
                Logger.logDebug("Verification notification received, type: ${type?.key}")
            }

            NotificationType.TOP_UP_FAILED,
            NotificationType.TOP_UP_SUCCESS,
            NotificationType.CASH_IN_SUCCESS -> {
                data["transactionId"]
                    ?.let { transactionId ->
                        GlobalScope.launch {
                            dispatcher.transactionFlow.emit(transactionId)
                        }
                    }
            }

            NotificationType.GIVEAWAY_CODE -> {
                // A giveaway without "partnerID" ends notify with nothing emitted, while missing
                // text fields fall back to empty strings.
                val partnerId = data["partnerID"] ?: return
                val title = data["title"] ?: ""
                val subtitle = data["subtitle"] ?: ""
                val body = data["body"] ?: ""

                GlobalScope.launch {
                    dispatcher.giveawayFlow.emit(GiveawayScreenParameters(
                        partnerId,
                        title,
                        subtitle,
                        body
                    ))
                }
            }

            NotificationType.APP_RATE -> {
                GlobalScope.launch {
                    dispatcher.rateAppFlow.emit(Unit)
                }
            }

            else -> {
                // Unhandled or unknown types are shown as a regular notification
                if (ContextCompat.checkSelfPermission(context, permission.POST_NOTIFICATIONS) ==
                    PackageManager.PERMISSION_GRANTED
                ) {
                    // A random ID gives each posted notification its own slot instead of replacing
                    // the previous one.
                    NotificationManagerCompat.from(context)
                        .notify(Random().nextInt(), notification)
                }
            }
        }
    }

}
