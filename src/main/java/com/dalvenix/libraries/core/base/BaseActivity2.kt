/*
 * Base activity that renders BaseView loading and failure states through one full-screen progress
 * dialog and one tracked error dialog. It swaps in a lazily built ViewPump delegate that wraps
 * contexts through Restring, so views and strings can be replaced at runtime. onCreate sets the
 * content view from getViewBinding before setupLanguage rewords it, then starts collecting
 * renderers on the activity lifecycle. On resume it logs the screen to Analytics, and on stop it
 * drops any progress dialog.
 */
package com.dalvenix.libraries.core.base

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.ViewPumpAppCompatDelegate
import com.dalvenix.libraries.analytics.Analytics
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.FullScreenProgressDialog
import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.core.R
import com.dalvenix.libraries.core.RegistrationResultListener
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar
import com.dalvenix.libraries.core.views.BaseDialogFragment
import com.dalvenix.libraries.core.views.ConfirmDialog
import com.dalvenix.libraries.core.views.ErrorDialog
import com.dalvenix.libraries.core.views.RegistrationBottomSheetFragment
import dev.b3nedikt.reword.Reword
import dev.b3nedikt.restring.Restring

abstract class BaseActivity2<State, Event>: AppCompatActivity(), BaseView<State, Event> {

    /**
     * Non-null only while a loader is up; showProgress creates it, and hideProgress and onStop
     * clear it so the next showProgress builds a fresh dialog.
     */
    private var progressDialog: FullScreenProgressDialog? = null
    /**
     * Remembers the last error dialog so a new one replaces it instead of stacking; confirm
     * dialogs are not kept here.
     */
    private var currentDialog: BaseDialogFragment? = null

    /**
     * Lazy, so super.getDelegate() is read only on first use; getDelegate returns this wrapper
     * from then on.
     */
    internal val appCompatDelegate: AppCompatDelegate by lazy {
        ViewPumpAppCompatDelegate(
            baseDelegate = super.getDelegate(),
            baseContext = this,
            wrapContext = Restring::wrapContext
        )
    }

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
        // The passed configuration is ignored; the base context's current configuration is applied
        // in its place.
        super.applyOverrideConfiguration(baseContext.resources.configuration)
    }

    override fun renderFailure(failure: Failure) {
        showFailure(failure)
    }

    override fun getDelegate(): AppCompatDelegate = appCompatDelegate

    private val themeResId: Int = R.style.AppTheme_Maroon

    /**
     * Idle hides and Loading shows the progress dialog; any other state leaves it as it is.
     */
    override fun renderLoadingState(loadingState: LoadingState) {
        when (loadingState) {
            is LoadingState.Idle -> hideProgress()
            is LoadingState.Loading -> showProgress()
            else -> {
            }
        }
    }

    protected open fun getToolbar(): AppToolbar? {
        return null
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content must be set first, because setupLanguage looks up android.R.id.content and
        // rewords the views under it.
        setContentView(getViewBinding().root)
        setupLanguage()
        collectRenderers(lifecycle)
        // A back tap on the toolbar finishes the activity; if a subclass returns no toolbar, no
        // handler is set.
        getToolbar()?.onBackTappedListener = { finish() }
    }

    protected open fun getAnalyticsScreenName(): String? {
        return null
    }

    override fun onResume() {
        super.onResume()
        // A null screen name is logged as an empty string.
        Analytics.logActivityScreen(activity = this, screenName = getAnalyticsScreenName() ?: "")
    }

    override fun onStop() {
        super.onStop()
        // Clearing the field after dismiss lets showProgress build a new dialog after the activity
        // restarts.
        progressDialog?.dismiss()
        progressDialog = null
    }

    fun hideProgress() {
        progressDialog?.dismissLoader()
        progressDialog = null
    }

    protected fun setupLanguage() {
        try {
            val rootView = window.decorView.findViewById<View>(android.R.id.content)
            Reword.reword(rootView)
        } catch (ex: java.lang.Exception) {
            Logger.logExceptionWithMessage(ex, "Language not updated for ${this::class.java.simpleName}")
        }
    }

    /**
     * Network failures get a fixed string, and an ApiError message is treated as a string resource
     * name; other failures, unknown names or blank text fall back to the generic error string. For
     * example, an ApiError naming no existing string gets id 0 and shows the generic text.
     */
    fun showFailure(failure: Failure) {
        var message: String? = null
        when (failure) {
            is Failure.NetworkConnection -> message = getString(R.string.core_message_loss_of_internet_connection)
            is Failure.ApiError -> {
                // getIdentifier returns 0 when no string resource has that name, which skips the
                // lookup.
                val id = resources.getIdentifier(failure.message, "string", packageName)
                if (id != 0) {
                    message = getString(id).let { if (it.isBlank()) null else it }
                }
            }
            else -> {}
        }

        message?: run {
            message = getString(R.string.core_dialog_message_error_occurred)
        }

        // The title is null, so the error dialog shows only the message.
        showErrorDialog(message, null)
    }

    fun showProgress() {
        // Does nothing while a dialog already exists, so repeated Loading states keep a single
        // loader on screen.
        progressDialog ?: run {
            progressDialog = FullScreenProgressDialog(this, themeResId)
            progressDialog?.showLoader()
        }
    }

    companion object {
        const val defaultFlags = 0
    }

    /**
     * Null confirm or cancel text falls back to the core positive and negative strings. This
     * dialog is not stored in currentDialog, so showErrorDialog never dismisses it.
     */
    fun showConfirmDialog(
        title: String?,
        confirm: String? = null,
        confirmListener: () -> Unit,
        cancel: String? = null,
        cancelListener: (() -> Unit)? = null,
        icon: Int? = null,
        message: String? = null,
        cancelable: Boolean = true
    ) {
        val dialog = ConfirmDialog.newInstance(
            icon = icon,
            title = title,
            message = message,
            confirm = confirm ?: getString(R.string.core_positive_confirmation),
            cancel = cancel ?: getString(R.string.core_negative_confirmation),
            confirmListener = confirmListener,
            cancelListener = cancelListener,
            cancelable = cancelable
        )

        dialog.showSafely(supportFragmentManager)
    }

    fun showErrorDialog(
        message: String?,
        title: String? = null
    ) {
        val dialog = ErrorDialog.newInstance(
            message = message,
            title = title
        )

        // Dismisses the previous error dialog even after state is saved, so only the newest
        // tracked error dialog remains.
        currentDialog?.dismissAllowingStateLoss()
        currentDialog = dialog

        dialog.showSafely(supportFragmentManager)
    }

    protected fun showRegistrationSheet(signupListener: () -> Unit, loginListener: () -> Unit) {
        // The result listener is registered under requestKeyRegistration, tied to this activity's
        // lifecycle, before the sheet is shown; RegistrationResultListener gets both callbacks.
        supportFragmentManager.setFragmentResultListener("requestKeyRegistration", this, RegistrationResultListener(signupListener, loginListener))
        val builder = RegistrationBottomSheetFragment.Builder(RegistrationBottomSheetFragment::class)
        builder.bundle.putInt("registrationBottomSheet_key_top_button_action", 4763)
        builder.bundle.putInt("registrationBottomSheet_key_bottom_button_action", 4762)
        builder.show(supportFragmentManager)
    }
}
