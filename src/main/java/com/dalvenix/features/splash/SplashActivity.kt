/*
 * Shows the launch screen while SplashViewModel decides where the app goes, then turns its events
 * into navigation, background work or update dialogs. onCreate installs and holds the system
 * splash on Android 12 and later, wires the retry button, and starts two collectors tied to the
 * STARTED state. One collector renders connection and loading state; the other reacts to one-off
 * splash events. After registering both, it asks the view model to fetch settings and start, then
 * records a root check as an analytics user property. Dynamic link data is fetched on a
 * FetchDynamicLinkData event or when the user postpones an optional update, and the result is
 * handed back to the view model.
 */
package com.dalvenix.features.splash

import android.app.ActivityOptions
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.splash.databinding.ActivitySplashBinding
import com.dalvenix.features.splash.debuglogs.SplashStep
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.core.BaseActivity
import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.core.extensions.openPlayStore
import com.dalvenix.libraries.core.ui.extensions.launchRepeatingOnState
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar
import com.dalvenix.libraries.core.views.onTapped
import com.dalvenix.libraries.workers.locations.UpdateLocationsWorker
import com.dalvenix.libraries.workers.translations.TranslationUpdateWorker
import com.google.android.gms.tasks.Task
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.scottyab.rootbeer.RootBeer
import java.util.concurrent.TimeUnit
import org.koin.androidx.viewmodel.ext.android.viewModel

class SplashActivity : BaseActivity(),
    AppUpdateAvailableDialog.Listener,
    AppUpdateMandatoryDialog.Listener {

    // region Properties

    override fun getLayoutResId() = R.layout.activity_splash

    override val viewModel: SplashViewModel by viewModel()

    override val toolbar: AppToolbar?
        get() = null

    private val binding by viewBinding(ActivitySplashBinding::bind)

    /**
     * Stays null below Android 12 because the splash is only installed there, so every
     * keep-on-screen call below goes through ?. and does nothing on older devices.
     */
    private var splashScreen: SplashScreen? = null

    // endregion

    // region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        // The androidx splash API expects installSplashScreen before super.onCreate, which is why
        // this comes first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            splashScreen = installSplashScreen()
        }
        super.onCreate(savedInstanceState)
        // Holds the splash unconditionally until the first state arrives and replaces this
        // condition.
        splashScreen?.setKeepOnScreenCondition { true }
        binding.offlineRetryButton.onTapped { viewModel.onRetryTapped() }
        launchRepeatingOnState(Lifecycle.State.STARTED) {
            viewModel
                .state
                .collect {
                    // Keep the splash screen only while the connection is available
                    splashScreen?.setKeepOnScreenCondition { it.isConnectionAvailable }
                    // When offline, the alert status bar colour is chosen and the root view is
                    // made visible inside the same expression. Nothing here hides it again when
                    // the connection returns.
                    window.statusBarColor = ContextCompat.getColor(
                        this@SplashActivity,
                        if (it.isConnectionAvailable) R.color.token_statusbar else {
                            binding.rootView.visibility = View.VISIBLE
                            R.color.token_alert
                        }
                    )
                    binding.offlineProgressBar.isVisible = it.isLoading
                    // While loading, the retry text turns transparent so only the progress bar
                    // shows. Otherwise it uses the alert colour.
                    val textColor = ContextCompat.getColor(
                        this@SplashActivity,
                        when (it.isLoading) {
                            true -> R.color.transparent
                            false -> R.color.token_alert
                        },
                    )
                    binding.offlineRetryButton.setTextColor(textColor)
                }
        }
        launchRepeatingOnState(Lifecycle.State.STARTED) {
            viewModel.splashEvents.collect { event ->
                SplashStep.EventReceived(event.toString(), event.getSessionId()).logStep()
                // Built for every event, but only the navigation branches that pass it to
                // startActivity use it.
                val activityOptions = ActivityOptions.makeCustomAnimation(
                    this@SplashActivity,
                    R.anim.activity_slide_in_left,
                    R.anim.activity_slide_out_left
                )
                when (event) {
                    is SplashEvent.OpenHomeScreen -> {
                        // finish removes the splash from the back stack, so Back cannot return to
                        // it. The other navigation branches do the same.
                        startActivity(Actions.createHomeIntent(this@SplashActivity, event.externalAppIntent), activityOptions.toBundle())
                        finish()
                    }
                    is SplashEvent.OpenIntroScreen -> {
                        val introScreen = Actions.createIntent(this@SplashActivity, "com.dalvenix.features.intro.open")
                        // Home starts first without animation and the intro opens on top of it, so
                        // leaving the intro lands on home.
                        startActivity(Actions.createHomeIntent(this@SplashActivity, event.externalAppIntent))
                        startActivity(introScreen, activityOptions.toBundle())
                        finish()
                    }
                    is SplashEvent.OpenLoginScreen -> {
                        val intent = Actions.createIntent(this@SplashActivity, "com.dalvenix.features.login.enterpin.open").apply {
                            // CLEAR_TOP clears any activities above an existing PIN screen. The
                            // external intent, if any, travels as an extra alongside the flag
                            // asking login to open home afterwards.
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                            event.externalAppIntent?.let { putExtra("com.dalvenix.features.home.extra.appintent", it) }
                            putExtra("com.dalvenix.dalvenix.features.login.openhomescreen", true)
                        }
                        startActivity(intent, activityOptions.toBundle())
                        finish()
                    }
                    is SplashEvent.OpenLoginPinScreen -> {
                        // Unlike the other screens, this one opens with no custom animation.
                        startActivity(Actions.createShowPinIntent(this@SplashActivity))
                        finish()
                    }
                    is SplashEvent.UpdateLocations -> {
                        val workManager = WorkManager.getInstance(applicationContext)
                        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
                        // The worker waits one minute and runs only with a connected network, so
                        // it does not compete with startup.
                        val updateLocationsWorker = OneTimeWorkRequestBuilder<UpdateLocationsWorker>()
                            .setConstraints(constraints)
                            .setInitialDelay(1, TimeUnit.MINUTES)
                            .build()
                        try {
                            // With APPEND_OR_REPLACE, a pending job under the same name gets this
                            // one chained after it, and a failed or cancelled chain is replaced.
                            // Any exception is logged instead of breaking the event collector.
                            workManager.enqueueUniqueWork(
                                "locationsUpdateWork",
                                ExistingWorkPolicy.APPEND_OR_REPLACE,
                                updateLocationsWorker
                            )
                        } catch (illegalState: Exception) {
                            Logger.logException(illegalState)
                        }
                    }
                    is SplashEvent.UpdateLocalizationStrings -> {
                        val workManager = WorkManager.getInstance(applicationContext)
                        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
                        // Passes showNotification as false to the translation worker.
                        val data = workDataOf("showNotification" to false)
                        val workRequest = OneTimeWorkRequestBuilder<TranslationUpdateWorker>()
                            .setConstraints(constraints)
                            .setInitialDelay(1, TimeUnit.MINUTES)
                            .setInputData(data)
                            .build()
                        try {
                            workManager.enqueueUniqueWork(
                                "translationsUpdateWork",
                                ExistingWorkPolicy.APPEND_OR_REPLACE,
                                workRequest
                            )
                        } catch (illegalState: Exception) {
                            Logger.logException(illegalState)
                        }
                        workManager.getWorkInfoById(workRequest.id)
                    }
                    is SplashEvent.OpenLoginVideoVerificationScreen -> {
                        val intent = Actions.createProfileVerificationLoginIntent(this@SplashActivity, event.status)
                        // Home opens with no external intent underneath the verification screen.
                        startActivity(Actions.createHomeIntent(this@SplashActivity, null))
                        startActivity(intent, activityOptions.toBundle())
                        finish()
                    }
                    is SplashEvent.FetchDynamicLinkData -> {
                        fetchDynamicLinkData()
                    }
                    is SplashEvent.ShowAppUpdateMandatory -> {
                        // Releases the splash so the dialog can be seen.
                        splashScreen?.setKeepOnScreenCondition { false }
                        AppUpdateMandatoryDialog().showSafely(supportFragmentManager)
                    }
                    is SplashEvent.ShowAppUpdateAvailable -> {
                        splashScreen?.setKeepOnScreenCondition { false }
                        val appUpdateAvailableDialog = AppUpdateAvailableDialog()
                        // The day count reaches the dialog through its arguments under
                        // "extraDays".
                        appUpdateAvailableDialog.arguments = bundleOf("extraDays" to event.days)
                        appUpdateAvailableDialog.showSafely(supportFragmentManager)
                    }
                }
            }
        }
        viewModel.fetchSettingsAndStartApp()
        // The root check result is stored as the string "true" or "false".
        val isDeviceRooted = RootBeer(baseContext).isRooted
        Firebase.analytics.setUserProperty("is_device_rooted", isDeviceRooted.toString())
    }

    // endregion

    // region AppUpdateAvailableDialog.Listener

    override fun onLater() {
        // Postponing the update continues startup through the same path as a FetchDynamicLinkData
        // event.
        fetchDynamicLinkData()
    }

    override fun onUpdate() {
        // The activity stays open here, unlike the mandatory case, which finishes after opening
        // the store.
        openPlayStore()
    }

    // endregion

    // region AppUpdateMandatoryDialog.Listener

    override fun onMandatoryUpdate() {
        openPlayStore()
        finish()
    }

    /**
     * Dismissing the mandatory dialog closes the splash without continuing startup.
     */
    override fun onDismiss() = finish()

    override fun showAlert(
        message: String?,
        title: String?,
        action: (() -> Unit)?,
    ) {
        // No alerts are shown on the splash screen
    }

    // endregion

    // region Actions

    fun fetchDynamicLinkData() {
        // Every path of fetchDynamicLinkData ends here, handing the view model the activity intent
        // plus the link or null.
        fun doLinkDataAction(dynamicLink: DynamicLink?) {
            viewModel.onDynamicLinkDataObtained(intent, dynamicLink)
        }

        // A destroyed activity cannot host the activity-scoped listeners below, so it reports null
        // at once.
        if (isDestroyed) {
            doLinkDataAction(null)
            return
        }
        var firebaseDynamicLinkTask: Task<PendingDynamicLinkData>? = null
        val linkData = intent.data
        // A non-empty data URI on the intent is resolved directly. Otherwise the whole intent is
        // passed to the dynamic links client.
        if (linkData != null && linkData.toString().isNotEmpty()) {
            val dynamicLinks = synchronized(FirebaseDynamicLinks::class.java) {
                FirebaseDynamicLinks.getInstance()
            }
            firebaseDynamicLinkTask = dynamicLinks.getDynamicLink(linkData)
        }
        if (firebaseDynamicLinkTask == null) firebaseDynamicLinkTask = FirebaseDynamicLinks.getInstance().getDynamicLink(
            intent
        )
        // These listeners are bound to this activity, so the Tasks API removes them when the
        // activity stops. Failure reports null, so the view model always gets an answer.
        firebaseDynamicLinkTask!!.addOnSuccessListener(
            this,
            { pendingDynamicLinkData: PendingDynamicLinkData? ->
                DynamicLinkDataCallback(::doLinkDataAction)(pendingDynamicLinkData)
            }
        ).addOnFailureListener(this) { doLinkDataAction(null) }
    }

    // endregion
}
