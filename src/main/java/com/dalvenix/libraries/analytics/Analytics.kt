/*
 * Sends events and screen views to Firebase Analytics. Custom events copy each entry of an
 * AnalyticsEvent's map as a string parameter under the event key. Screen views build a SCREEN_VIEW
 * bundle from the given screen name and the host class's qualified name.
 */
package com.dalvenix.libraries.analytics

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.google.firebase.analytics.logEvent

object Analytics {
    fun logEvent(event: AnalyticsEvent) {
        Firebase.analytics.logEvent(event.key) {
            // Each map entry becomes one string parameter on the event.
            event.params.forEach { (key, value) ->
                param(key, value)
            }
        }
    }

    fun logActivityScreen(activity: Activity, screenName: String?) {
        // qualifiedName is null for anonymous or local classes, so the screen class falls back to
        // an empty string.
        val className = activity::class.qualifiedName ?: ""
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, className)
        Firebase.analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    fun logFragmentScreen(fragment: Fragment, screenName: String?) {
        val className = fragment::class.qualifiedName ?: ""
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, className)
        Firebase.analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }
}
