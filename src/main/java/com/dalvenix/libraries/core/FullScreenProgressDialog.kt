/*
 * Non-cancelable full-screen loading dialog that appears only after a 500 ms delay, so short loads
 * never flash it. showLoader restarts a delayed coroutine in the activity's lifecycle scope,
 * dismissLoader cancels any pending show and dismisses, and both log exceptions instead of
 * throwing.
 */
package com.dalvenix.libraries.core

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import com.dalvenix.libraries.core.ui.extensions.findLifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FullScreenProgressDialog(private val activity: Activity, themeResId: Int) :
    Dialog(activity, themeResId),
    LoaderView {
    private var loaderJob: Job? = null

    fun showLoader() {
        try {
            // Cancelling first makes repeated calls restart the 500 ms wait rather than queue
            // several shows.
            loaderJob?.cancel()
            // If no lifecycle scope is found, no job starts and the loader never appears.
            loaderJob = activity.findLifecycleScope()?.launch {
                delay(500L)
                // Skips showing when already visible or when the activity is finishing.
                if (!isShowing && !activity.isFinishing) {
                    show()
                }
            }
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    fun dismissLoader() {
        try {
            loaderJob?.cancel()
            loaderJob = null
            dismiss()
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_fullscreen_progress_bar)
        setCancelable(false)
    }
}
