/*
 * Routes callbacks from several unrelated framework interfaces to one object, using the integer
 * kind set at construction to pick a branch and casting target to the type that branch expects.
 * Fragment results and activity results fan out through when-blocks on kind; each branch reads an
 * action or result code, then finishes, forwards or starts another screen. onFailure also switches
 * on kind, while the remaining interface methods use target directly. A target that does not match
 * the branch reached throws ClassCastException at the cast, so callers must pair kind and target
 * consistently.
 */
package app.callbacks

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.camera.core.ImageProxy
import androidx.core.splashscreen.SplashScreen
import androidx.fragment.app.FragmentResultListener
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

import com.dalvenix.features.cardsecure.CardSecureActivity
import com.dalvenix.features.home.HomeActivity
import com.dalvenix.features.loyalty.LoyaltyCardsActivity
import com.dalvenix.features.loyalty.add.AddNewLoyaltyCardBottomSheet
import com.dalvenix.features.loyalty.other.OtherLoyaltyCardActivity
import com.dalvenix.features.loyalty.scan.LoyaltyCardScanActivity
import com.dalvenix.features.map.ui.BaseMapLocationsActivity
import com.dalvenix.features.services.parking.empty.ParkingEmptyActivity
import com.dalvenix.features.services.parking.pay.ParkingPayActivity
import com.dalvenix.features.services.partnership.BasePartnershipActivity
import com.dalvenix.features.splash.SplashState
import com.dalvenix.features.transactions.details.TransactionDetailsActivity
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.camera.ImageCaptureFragment
import com.dalvenix.libraries.camera.PreviewBinder
import com.dalvenix.libraries.camera.VideoCaptureFragment
import com.dalvenix.libraries.camera.VideoCaptureFragmentWithLastFrameExtraction
import com.dalvenix.libraries.codescanning.CodeScanningActivity
import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.core.ui.extensions.openAppSettings
import com.dalvenix.libraries.privateservices.models.PrivateService
import com.dalvenix.features.carddetails.IntentExtras
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor
import com.google.android.exoplayer2.extractor.mp4.Track
import com.google.android.exoplayer2.util.ListenerSet
import com.google.common.base.Function
import com.huawei.hmf.tasks.OnFailureListener


import okhttp3.Call
import okhttp3.EventListener

/**
 * target is the object each callback acts on, and kind selects the branch; both are exposed as
 * plain JVM fields.
 */
class MultiListener(@JvmField val target: Any, @JvmField val kind: Int) :
    EventListener.Factory,
    SupportSQLiteOpenHelper.Factory,
    FragmentResultListener,
    ActivityResultCallback<Any?>,
    SplashScreen.KeepOnScreenCondition,
    OnFailureListener,
    ListenerSet.Event<AnalyticsListener>,
    Function<Track?, Track?> {

    /**
     * The no-argument form stores EventListener.NONE with kind 0, which is the listener that
     * create(Call) then hands out.
     */
    constructor() : this(EventListener.NONE, 0)

    /**
     * eventTime is ignored and the list is stored as target with kind 26; invoke uses neither.
     */
    constructor(eventTime: AnalyticsListener.EventTime, list: List<*>) : this(list, 26)

    /**
     * getInt returns 0 for a missing key, and no branch tests for 0, so a bundle without the
     * expected action code does nothing.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (kind) {
            // Kind 6: action code 10 closes the card-secure screen; any other code is ignored.
            6 -> {
                target as CardSecureActivity
                if (result.getInt("keyExtraActionCode") == 10) {
                    target.finish()
                }
            }

            // Kind 8: code 4790 scans a card of the chosen type and 4791 opens the other-card
            // screen; both use request code 45067, so their results return to the same handler.
            8 -> {
                target as LoyaltyCardsActivity
                when (result.getInt("actionAddNewLoyaltyCardBottomSheet_key_action_code")) {
                    4790 -> {
                        // The type is read twice: this null check is what guards the !! on the
                        // second read.
                        if (with(AddNewLoyaltyCardBottomSheet.ResultOptions) { result.getLoyaltyCardType() } != null) {
                            val newLoyaltyCardType =
                                with(AddNewLoyaltyCardBottomSheet.ResultOptions) { result.getLoyaltyCardType() }!!
                            val startIntent = Intent(
                                target,
                                LoyaltyCardScanActivity::class.java
                            ).putExtra("extraLoyaltyCardType", newLoyaltyCardType)
                            target.startActivityForResult(
                                startIntent,
                                45067
                            )
                        }
                    }

                    4791 -> {
                        target.startActivityForResult(
                            Intent(
                                target,
                                OtherLoyaltyCardActivity::class.java
                            ),
                            45067
                        )
                    }
                }
            }

            12 -> {
                target as ParkingEmptyActivity
                if (result.getInt("addVehicleBottomSheet_key_action_code") == 1111) {
                    // From API 33 the service is read through the IntentExtras helper; older
                    // versions use untyped getParcelable with a safe cast, so a value of another
                    // type becomes null and nothing happens.
                    val addVehiclePrivateService = if (Build.VERSION.SDK_INT >= 33) {
                        IntentExtras.getAddVehiclePrivateService(result) as PrivateService?
                    } else {
                        result.getParcelable<Parcelable>("addVehicleBottomSheet_key_extra_service") as? PrivateService
                    }
                    if (addVehiclePrivateService != null) {
                        // The toolbar favorite state is copied into the service, so the pay screen
                        // opens with the same flag.
                        val isChecked = target.getViewBinding().toolbar.favoriteButton.isChecked
                        target.startActivity(ParkingPayActivity.Companion.createIntent(
                            target,
                            addVehiclePrivateService.copy(
                                isFavorite = isChecked
                            ),
                            null,
                            null
                        ))
                        // Finishing right after the start replaces the empty screen with the pay
                        // screen in the back stack.
                        target.finish()
                    }
                }
            }

            else -> {
                // Every other kind is treated as the code-scanning screen: 4801 opens app
                // settings, 4802 closes the screen, and other codes are ignored.
                target as CodeScanningActivity
                val intBottomSheetKeyActionCode =
                    result.getInt("secondaryActionBottomSheet_key_action_code")
                if (intBottomSheetKeyActionCode == 4801) {
                    target.openAppSettings(null)
                } else {
                    if (intBottomSheetKeyActionCode == 4802) {
                        target.finish()
                    }
                }
            }
        }
    }

    /**
     * output is an ActivityResult for kinds 7, 9, 13 and 15, and a map from permission name to
     * granted flag for kind 16, kind 17 and the default branch.
     */
    override fun onActivityResult(output: Any?) {
        when (kind) {
            7 -> {
                target as HomeActivity
                val activityResult = output as ActivityResult
                val resultCode = activityResult.resultCode
                if (resultCode == 10) {
                    // Result 10 opens registration through its action name and 40 opens account
                    // recovery; any other code does nothing.
                    val registrationIntent = Actions.createIntent(target, "com.dalvenix.features.registration.open")
                        .setFlags(537001984)
                    target.startActivity(registrationIntent)
                } else if (resultCode == 40) {
                    target.startActivity(Actions.createRecoverAccountIntent(target, true))
                }
            }

            9 -> {
                target as BaseMapLocationsActivity
                // -1 is Activity.RESULT_OK, so the user location is set up only after a successful
                // result.
                if ((output as ActivityResult).resultCode == -1) {
                    target.setupUserLocationOnMap()
                }
            }

            13 -> {
                target as BasePartnershipActivity<*, *>
                // Result 10 is passed on to this activity's own caller before finishing, carrying
                // the code back one more screen.
                if ((output as ActivityResult).resultCode == 10) {
                    target.setResult(10)
                    target.finish()
                }
            }

            15 -> {
                target as TransactionDetailsActivity
                val result = output as ActivityResult
                // Forwards the result code and data unchanged, whatever the code, then closes.
                target.setResult(result.resultCode, result.data)
                target.finish()
            }

            16 -> {
                target as ImageCaptureFragment
                val permissions = output as Map<String, Boolean>
                // An empty map counts as granted and binds the preview; a single denial ends
                // capture instead. Example: {CAMERA=true, RECORD_AUDIO=false} reports
                // onCaptureDone.
                if (permissions.isNotEmpty() && permissions.values.any { !it }) {
                    target.listener?.onCaptureDone()
                } else {
                    // The binder is posted to the preview view's message queue rather than run
                    // inline; a null binding or view skips it.
                    target.binding?.previewView?.let {
                        it.post(
                            PreviewBinder(
                                target,
                                it,
                                0
                            )
                        )
                    }
                }
            }

            17 -> {
                target as VideoCaptureFragment
                val permissions = output as Map<String, Boolean>
                // Same permission rule as kind 16, applied to the video capture fragment.
                if (permissions.isNotEmpty() && permissions.values.any { !it }) {
                    target.listener?.onCaptureDone()
                } else {
                    target.binding?.previewView?.let {
                        it.post(
                            PreviewBinder(
                                target,
                                it,
                                1
                            )
                        )
                    }
                }
            }

            else -> {
                // Every remaining kind is treated as the last-frame video fragment.
                target as VideoCaptureFragmentWithLastFrameExtraction
                val permissions = output as Map<String, Boolean>
                if (permissions.isNotEmpty() && permissions.values.any { !it }) {
                    // A denial here reports onPermissionDenied, as the fragment does.
                    target.listener?.onPermissionDenied()
                } else {
                    target.binding?.previewView?.let {
                        it.post(
                            PreviewBinder(
                                target,
                                it,
                                2
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * The track is returned unchanged; the cast only checks target's type.
     */
    override fun apply(input: Track?): Track? {
        target as FragmentedMp4Extractor
        return input
    }

    /**
     * Every call gets the same listener instance held in target.
     */
    override fun create(call: Call): EventListener = target as EventListener

    /**
     * The splash stays on screen for as long as target reports a connection available.
     */
    override fun shouldKeepOnScreen(): Boolean {
        target as SplashState
        return target.isConnectionAvailable
    }

    /**
     * Only the name and callback are copied from the requested configuration; the framework helper
     * is then built with noBackupDirectory and allowDataLossOnRecovery switched on.
     */
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        target as Context
        val configSupport = SupportSQLiteOpenHelper.Configuration.builder(target)
        configSupport.name(configuration.name)
        configSupport.callback(configuration.callback)
        configSupport.noBackupDirectory(true)
        configSupport.allowDataLossOnRecovery(true)
        return FrameworkSQLiteOpenHelperFactory().create(configSupport.build())
    }

    /**
     * Each listener event is a no-op.
     */
    override fun invoke(listener: AnalyticsListener) = Unit

    override fun onFailure(e: Exception) {
        when (kind) {
            // Kind 20 runs target as a no-argument callback before logging the failure.
            20 -> {
                (target as () -> Unit).invoke()
                Logger.logExceptionWithMessage(e, "Barcode read image failed")
            }
            else -> {
                // Other kinds close the ImageProxy after logging, so the image is released even
                // when analysis fails.
                target as ImageProxy
                Logger.logExceptionWithMessage(e, "Barcode analyze image failed")
                target.close()
            }
        }
    }

}
