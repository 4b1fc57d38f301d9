package com.dalvenix.features.services.partnership

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.dalvenix.features.carddetails.IntentExtras
import com.dalvenix.features.services.partnership.orderaircashcard.domain.OrderDeliveryInfo
import com.dalvenix.features.services.partnership.orderaircashcard.ui.checkpartnerdata.CheckPartnerDataActivity
import com.dalvenix.libraries.core.base.BaseActivity2
import com.dalvenix.libraries.privateservices.models.PrivateService

/**
 * Base for partnership service activities: resolves the `PrivateService` passed in the intent,
 * provides the tracking screen name, the toolbar back handling and the check-partner-data launcher.
 */
abstract class BasePartnershipActivity<State, Event> : BaseActivity2<State, Event>() {

    /**
     * Only consulted when the intent carries no service. Set it before the screen name is first
     * read, because that name is cached.
     */
    var fallbackService: PrivateService? = null

    /**
     * Computed once, on first access. A missing extra, or one of another type, gives null rather
     * than throwing.
     */
    private val intentService: PrivateService? by lazy {
        if (Build.VERSION.SDK_INT >= 33) {
            IntentExtras.getKeyPrivateService(intent) as PrivateService?
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("keyExtraService") as? PrivateService
        }
    }

    override fun getAnalyticsScreenName(): String = trackingScreenName
    /**
     * Cached on first read. If no service resolves by then, the name stays "wallet-service-null"
     * for the activity's lifetime.
     */
    private val trackingScreenName: String by lazy {
        "wallet-service-%s".format(getPrivateService()?.screenName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Toolbar back → finish with result code 10.
        getToolbar()?.onBackTappedListener = {
            setResult(10)
            finish()
        }
    }

    /**
     * Registered at construction, since result launchers must be registered before the activity is
     * started.
     */
    protected val startForCheckingData =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onCheckDataResult)

    /** Service from the intent extras, or [fallbackService] when none was passed. */
    fun getPrivateService(): PrivateService? = intentService ?: fallbackService

    /** Reaction to CheckPartnerDataActivity's result. Default no-op. */
    protected open fun onCheckDataResult(result: ActivityResult) {}

    fun openCheckPartnerData(
        activity: Activity,
        service: PrivateService?,
        orderDeliveryInfo: OrderDeliveryInfo? = null,
        cardOrdersCount: Int? = null
    ) {
        val intent = Intent(activity, CheckPartnerDataActivity::class.java)
        // Same extra key that this class reads its own service from.
        intent.putExtra("keyExtraService", service)
        intent.putExtra("keyExtraOrderDeliveryInfo", orderDeliveryInfo)
        intent.putExtra("keyExtraCardOrdersCount", cardOrdersCount)
        startForCheckingData.launch(intent)
    }

    companion object
}

/**
 * System back → setResult(10) + finish (same behaviour as the toolbar back).
 */
class AddReturnToServicesScreenCallback(private val activity: BasePartnershipActivity<*, *>) :
    OnBackPressedCallback(true) {

    /**
     * Uses the same result code 10 as the toolbar back, so the caller sees one outcome for both.
     */
    override fun handleOnBackPressed() {
        activity.setResult(10)
        activity.finish()
    }
}
