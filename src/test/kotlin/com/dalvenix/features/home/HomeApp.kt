package com.dalvenix.features.home

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.dalvenix.ApiServerRule
import com.dalvenix.dalvenix.await
import com.dalvenix.dalvenix.startApp
import com.dalvenix.dalvenix.tap
import com.dalvenix.libraries.domain.SignedInApp
import com.dalvenix.libraries.settings.data.SettingsRepository
import com.dalvenix.stubs.server.User
import kotlinx.coroutines.runBlocking
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.shadows.ShadowChoreographer

/** A signed-in user in the app DalvenixApplication started, with the frame clock the home screen needs. */
object HomeApp {
    fun start(api: ApiServerRule, balances: Map<String, Double>): User = SignedInApp.start(api, balances).also {
        // The feed's cards fade in and out for as long as the screen shows: frames come only as the clock moves on.
        ShadowChoreographer.setPaused(true)
        // The settings of the stand-in's present state, fetched anew as the splash screen fetches them.
        runBlocking { getKoin().get<SettingsRepository>().getSettings(true) }
    }

    /** A device without an account, as after the intro's "Explore the app": the app's start alone, with the same frame clock. */
    fun startWithoutAccount() {
        startApp()
        ShadowChoreographer.setPaused(true)
    }

    /** The dialog of the sheet or dialog fragment shown under [tag], once it shows. */
    fun FragmentActivity.sheet(tag: String): Dialog = await("no $tag") {
        (supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.dialog?.takeIf { it.isShowing }
    }

    /** Taps the row of [list] that shows [text]. */
    fun tapRow(list: RecyclerView, text: String) {
        await("no rows") { list.adapter?.itemCount?.takeIf { it > 0 } }
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        fun View.shows(): Boolean = (this as? TextView)?.text?.toString() == text || (this as? ViewGroup)?.children?.any { it.shows() } == true
        tap(list.children.first { it.shows() })
    }
}
