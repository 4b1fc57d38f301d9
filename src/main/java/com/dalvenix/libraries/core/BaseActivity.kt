/*
 * Shared base for screens. onCreate inflates the subclass layout, runs the language manager's
 * restore step, refreshes inflated texts through Reword, makes the toolbar back tap finish the
 * activity, and builds the full-screen progress dialog. When a view model is supplied, its loading
 * flow shows or hides that dialog. Its failure events become an error alert followed by the
 * onFailure hook, and both are collected only while the activity is started. Error alerts replace
 * the one held in currentDialog. getDelegate returns a wrapper built from the default delegate
 * with Restring::wrapContext.
 */
package com.dalvenix.libraries.core

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.ViewPumpAppCompatDelegate
import androidx.lifecycle.Lifecycle
import com.dalvenix.libraries.analytics.Analytics
import com.dalvenix.libraries.core.extensions.collectWhenStarted
import com.dalvenix.libraries.core.ui.extensions.launchRepeatingOnState
import com.dalvenix.libraries.core.ui.listener.tap.GlobalDebouncedOnTapListenerImpl
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar
import com.dalvenix.libraries.core.views.BaseDialogFragment
import com.dalvenix.libraries.core.views.ConfirmDialog
import com.dalvenix.libraries.core.views.ErrorDialog
import com.dalvenix.libraries.core.views.SuccessDialog
import dev.b3nedikt.reword.Reword
import dev.b3nedikt.restring.Restring
import org.koin.android.ext.android.inject

abstract class BaseActivity : AppCompatActivity(), DialogDisplayView, LoaderView {

    abstract val toolbar: AppToolbar?

    abstract val viewModel: BaseViewModel?

    @LayoutRes
    abstract fun getLayoutResId(): Int

    /**
     * Set only in onCreate, so calling showLoader or hideLoader before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var progressDialog: FullScreenProgressDialog

    val tapListener: GlobalDebouncedOnTapListenerImpl by inject()

    /**
     * Only showAlert assigns this, so a new alert dismisses only the previous alert, never a
     * confirm or success dialog.
     */
    private var currentDialog: BaseDialogFragment? = null

    open var dismissAction: (() -> Unit)? = null

    open val screenName: String?
        get() = null

    open fun hideLoader() {
        progressDialog.dismissLoader()
    }

    open fun showLoader() {
        progressDialog.showLoader()
    }

    private val languageManager: LanguageManager by inject()

    private val themeResId = R.style.AppTheme

    val globalLayoutKeyboardListener by lazy {
        GlobalLayoutKeyboardListener(window.decorView.rootView)
    }

    /**
     * Discards the passed configuration and applies the base context's current one instead; final
     * so subclasses cannot change this.
     */
    final override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
        super.applyOverrideConfiguration(baseContext.resources.configuration)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResId())

        languageManager.restoreLanguage()

        // A failed refresh is logged, not rethrown, so the screen still opens with its texts as
        // inflated.
        try {
            val contentView = window.decorView.findViewById<View>(android.R.id.content)
            Reword.reword(contentView) // Refresh the texts of the inflated views
        } catch (e: Exception) {
            Logger.logExceptionWithMessage(
                e,
                "Language not updated for ${javaClass.simpleName}"
            )
        }

        toolbar?.onBackTappedListener = { finish() }
        // Created after setContentView and before the loading flow is collected below, which calls
        // showLoader and hideLoader on it.
        progressDialog = FullScreenProgressDialog(this, themeResId)

        viewModel?.run {
            loadingState.collectWhenStarted(this@BaseActivity) { isLoading ->
                if (isLoading) {
                    showLoader()
                } else {
                    hideLoader()
                }
            }

            // Collection restarts each time the activity reaches STARTED; dismissAction is read
            // per failure, so a later assignment applies to following alerts.
            this@BaseActivity.launchRepeatingOnState(Lifecycle.State.STARTED) {
                failureEvents.collect { failure ->
                    showAlert(message = getFailureMessage(failure), onDismiss = dismissAction)
                    onFailure(failure)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // A null screenName is logged as an empty string.
        Analytics.logActivityScreen(this, screenName.orEmpty())
    }

    /**
     * An ApiError's message is treated as a string resource name. For example, a name matching a
     * defined non-blank string yields that text. An unknown name, a blank text, or any other
     * failure type falls back to error_general.
     */
    fun getFailureMessage(failure: Failure): String {
        val message = when (failure) {
            is Failure.NetworkConnection -> getString(R.string.error_no_internet)
            is Failure.ApiError -> {
                // getIdentifier returns 0 when no string resource has that name.
                val resourceId = resources.getIdentifier(failure.message, "string", packageName)
                if (resourceId != DEFAULT_VALUE) getString(resourceId).ifBlank { null } else null
            }
            else -> null
        }
        return message ?: getString(R.string.error_general)
    }

    open fun onFailure(failure: Failure) {}

    fun showSuccessDialog(
        message: String?,
        closable: Boolean,
        onDismiss: (() -> Unit)?
    ) {
        SuccessDialog.newInstance(message, closable, onDismiss).showSafely(supportFragmentManager)
    }

    final override fun showDialog(
        @DrawableRes icon: Int?,
        title: String?,
        positiveText: String?,
        negativeText: String?,
        message: String?,
        onPositive: (() -> Unit)?,
        onNegative: (() -> Unit)?,
        cancelable: Boolean
    ) {
        // Only null falls back to the yes or no labels; an empty string is passed on as given.
        val positive = positiveText ?: getString(R.string.label_yes)
        val negative = negativeText ?: getString(R.string.label_no)

        ConfirmDialog.newInstance(
            icon,
            title,
            message,
            positive,
            negative,
            onPositive,
            onNegative,
            cancelable
        )
            .showSafely(supportFragmentManager)
    }

    /**
     * Reorders its named, defaulted arguments into showDialog's positional order, with icon last
     * here but first there.
     */
    fun showDialogWithDefaults(
        title: String?,
        message: String?,
        onPositiveClick: (() -> Unit)?,
        positiveButtonText: String? = null,
        negativeButtonText: String? = null,
        onNegativeClick: (() -> Unit)? = null,
        @DrawableRes iconResId: Int? = null,
        cancelable: Boolean = true
    ) = showDialog(iconResId, title, positiveButtonText, negativeButtonText, message, onPositiveClick, onNegativeClick, cancelable)

    /**
     * Swaps to showAlert's order, where message comes before title.
     */
    fun showAlertWithDefaults(title: String?, message: String? = null, onDismiss: (() -> Unit)? = null) =
        showAlert(message, title, onDismiss)

    override fun showAlert(message: String?, title: String?, onDismiss: (() -> Unit)?) {
        val dialog = ErrorDialog.newInstance(message, title, onDismiss)

        // Dismiss current dialog
        currentDialog?.dismissAllowingStateLoss()

        // Set new dialog as current
        this.currentDialog = dialog

        // Show new dialog
        dialog.showSafely(supportFragmentManager)
    }

    /**
     * The first call builds the lazy wrapper from super.getDelegate(), so every later call returns
     * that same wrapper.
     */
    override fun getDelegate(): AppCompatDelegate = appCompatDelegate

    /** Wraps the default delegate so that contexts are wrapped by Restring */
    private val appCompatDelegate: AppCompatDelegate by lazy {
        ViewPumpAppCompatDelegate(
            super.getDelegate(),
            this,
            Restring::wrapContext
        )
    }

    /** Returns the default delegate of [AppCompatActivity] */
    fun getBaseDelegate(): AppCompatDelegate = super.getDelegate()

    companion object {
        // Matches the 0 that getIdentifier returns for an unknown resource name.
        const val DEFAULT_VALUE = 0
    }
}
