/*
 * Feeds RemoteMessages to a DalvenixMessagingService built by Robolectric and inspects the shadow
 * NotificationManager and the started activities. receive builds the message bundle with a title
 * and body plus extra data pairs, and calls onMessageReceived directly. A transaction-result
 * message goes to NotificationDispatcher's flow instead of the tray, and a message without a type
 * posts nothing.
 */
package com.dalvenix.libraries.pushnotifications

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.dalvenix.libraries.actions.ExternalAppIntent
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A push message reaches DalvenixMessagingService, is shown, and its tap opens the app. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationsTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /** The app's own notifications (the HTTP inspector posts its own when the start's settings call returns). */
    private val notifications get() = shadowOf(notificationManager).allNotifications
        .filter { it.channelId == context.getString(R.string.default_notification_channel_id) }

    @Before
    fun start() {
        // POST_NOTIFICATIONS is granted so the service may post; from Android 13 it is a runtime
        // permission.
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    private fun receive(vararg data: Pair<String, String>) {
        val bundle = Bundle().apply {
            putString("gcm.n.e", "1")
            // The title and body keys give the shown notification its text. The pairs passed to
            // receive go into the same bundle as the message's data.
            putString("gcm.n.title", "Dalvenix news")
            putString("gcm.n.body", "A new partner joined")
            data.forEach { (key, value) -> putString(key, value) }
        }
        // onMessageReceived is called synchronously, so the checks that follow see whatever it
        // posted.
        Robolectric.setupService(DalvenixMessagingService::class.java).onMessageReceived(RemoteMessage(bundle))
    }

    @Test
    fun newsMessageIsShownAndItsTapOpensTheAppWithTheLink() {
        // A news message with a link yields one notification whose tap target carries that link.
        receive("type" to "news", "link" to "https://example.org/news/1", "title" to "News")

        val posted = notifications.single()
        assertEquals(context.getString(R.string.default_notification_channel_id), posted.channelId)
        assertEquals("Dalvenix news", posted.extras.getString("android.title"))
        assertEquals("A new partner joined", posted.extras.getString("android.text"))

        // Sending the content intent starts the splash open action in this package, and the shadow
        // application records it as the next started activity.
        posted.contentIntent.send()
        val opened = shadowOf(context).nextStartedActivity
        assertEquals("com.dalvenix.features.splash.open", opened.action)
        assertEquals(context.packageName, opened.`package`)
        // The link arrives as an OpenWebViewScreen parcelable under the splash extra key.
        val extra = opened.getParcelableExtra<ExternalAppIntent>("com.dalvenix.features.services.splash.extra")
        assertEquals("https://example.org/news/1", (extra as ExternalAppIntent.OpenWebViewScreen).url)
    }

    @Test
    fun topUpResultIsDispatchedInAppAndNotShown() = runBlocking {
        val dispatcher = getKoin().get<NotificationDispatcher>()
        // With UNDISPATCHED, collection starts before receive runs, so the collector is subscribed
        // when the message is emitted. The 5 second timeout ends the wait if nothing arrives.
        val transaction = async(start = CoroutineStart.UNDISPATCHED) {
            withTimeout(5_000) { dispatcher.transactionNotificationFlow.first() }
        }
        receive("type" to "topUpSuccess", "transactionId" to "tx-42")
        assertEquals("tx-42", transaction.await())
        // A topUpSuccess message reaches the dispatcher with its transaction id but posts no app
        // notification.
        assertTrue(notifications.isEmpty())
    }

    @Test
    fun messageWithoutTypeIsDropped() {
        // This message has a link but no type, and it is dropped with nothing shown.
        receive("link" to "https://example.org")
        assertTrue(notifications.isEmpty())
    }
}
