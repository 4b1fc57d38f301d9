/*
 * Opens the screen for a private service, chosen from the screen name derived from the service.
 * MasterPartner and LoyaltyCards are opened through action-string intents that carry partner
 * extras and are always started directly. The other screens use explicit activity classes and
 * receive the service under "extra_service". Parking, GamingPartner and the classes picked in the
 * else branch go through the launcher when one is given, so the caller can receive a result. A
 * screen name that none of the branches handles opens nothing.
 */
package com.dalvenix.features.services.shared.navigation

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.dalvenix.features.services.binance.BinanceActivity
import com.dalvenix.features.services.coupons.CouponsPartnerActivity
import com.dalvenix.features.services.deposit.DepositPartnerActivity
import com.dalvenix.features.services.enc.list.EncPartnerActivity
import com.dalvenix.features.services.gamingpartner.GamingPartnerActivity
import com.dalvenix.features.services.inapppay.InAppPayPartnerActivity
import com.dalvenix.features.services.parking.ParkingActivity
import com.dalvenix.features.services.shared.data.PredefinedServiceParameters
import com.dalvenix.features.services.telecom.HRTelecomPartnerActivity
import com.dalvenix.features.services.toScreenName
import com.dalvenix.features.services.turkeypayment.list.TurkeyPaymentPartnerActivity
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.privateservices.models.ParkingPayData
import com.dalvenix.libraries.privateservices.models.PrivateService
import com.dalvenix.libraries.privateservices.models.ServiceScreenName

class ServicesNavigator {

    /**
     * Only the Parking branch reads data. Only Parking, GamingPartner and the else branch read
     * parameters and launcher. Every other branch ignores these arguments.
     */
    fun navigateToService(
        activity: Activity,
        service: PrivateService,
        data: ParkingPayData? = null,
        parameters: PredefinedServiceParameters? = null,
        launcher: ActivityResultLauncher<Intent>? = null
    ) {
        when (service.toScreenName()) {

            ServiceScreenName.MasterPartner -> {
                val context = activity

                val partnerID = service.partnerID

                // Actions.createIntent resolves the destination from an action string rather than
                // a class. Only the partner ID is passed, so the service object itself does not
                // travel with the intent.
                val intent = Actions.createIntent(context, "com.dalvenix.features.services.private.open")
                    .putExtra("com.dalvenix.features.services.private.masterpartnerid.extra", partnerID)
                context.startActivity(intent)
            }
            ServiceScreenName.LoyaltyCards -> {
                val partnerID = service.partnerID
                val favorite = service.isFavorite

                val context = activity
                // Same approach as MasterPartner, with the service's favorite flag passed
                // alongside the partner ID.
                val intent = Actions.createIntent(context, "com.dalvenix.features.loyaltycards.open")
                    .putExtra("com.dalvenix.features.services.private.partnerid.extra", partnerID)
                    .putExtra("com.dalvenix.features.services.private.isfavorite.extra", favorite)
                context.startActivity(intent)
            }

            ServiceScreenName.Parking -> {
                    ParkingActivity::class.java.let {
                        val intent = Intent(activity, it)
                        intent.apply {
                            putExtra("extra_service", service)
                            putExtra("extraParkingData", data)
                            putExtra("extra_predefined_service_parameters", parameters)
                        }
                        // launch returns Unit, which is non-null, so the elvis only falls back to
                        // startActivity when launcher is null.
                        launcher?.launch(intent) ?: activity.startActivity(intent)

                }
            }

            ServiceScreenName.GamingPartner -> {
                Intent(activity, GamingPartnerActivity::class.java).run {
                    putExtra("extra_service", service)
                    putExtra("extra_predefined_service_parameters", parameters)
                    launcher?.launch(this) ?: activity.startActivity(this)
                }
            }

            ServiceScreenName.Binance -> {
                activity.let {
                    val intent = Intent(it, BinanceActivity::class.java)
                    intent.putExtra("extra_service", service)
                    // Binance is always started directly and receives only the service: the
                    // launcher and predefined parameters are not passed on.
                    activity.startActivity(intent)
                }
            }

            else -> {
                // This second lookup covers the remaining screens that only need the service and
                // the parameters. Screen names missing from it map to null, and the let below then
                // skips navigation silently.
                val activityClass = when (service.toScreenName()) {
                    ServiceScreenName.Enc -> EncPartnerActivity::class.java
                    ServiceScreenName.Deposit -> DepositPartnerActivity::class.java
                    ServiceScreenName.InAppPay -> InAppPayPartnerActivity::class.java
                    ServiceScreenName.Coupons -> CouponsPartnerActivity::class.java
                    ServiceScreenName.TurkeyPayment -> TurkeyPaymentPartnerActivity::class.java
                    ServiceScreenName.HrTelecom -> HRTelecomPartnerActivity::class.java
                    else -> null
                }

                activityClass?.let {
                    val intent = Intent(activity, it)
                    intent.putExtra("extra_service", service)
                    intent.putExtra("extra_predefined_service_parameters", parameters)
                    // Uses the same launcher-or-startActivity fallback as the Parking and
                    // GamingPartner branches.
                    launcher?.launch(intent) ?: activity.startActivity(intent)
                }
            }
        }
    }
}
