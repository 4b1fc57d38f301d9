/*
 * Routes a parking service to its next screen and then closes itself. onCreate reads the service
 * extra and simply finishes if it is missing. A service whose predefined parameter string is
 * present and is not the literal "[]" goes to the payment screen, along with any parking pay data
 * from the intent. Any other service goes to the empty screen, which gets the service and the
 * predefined parameters.
 */
package com.dalvenix.features.services.parking

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import com.dalvenix.features.carddetails.IntentExtras
import com.dalvenix.features.services.parking.empty.ParkingEmptyActivity
import com.dalvenix.features.services.parking.pay.ParkingPayActivity
import com.dalvenix.features.services.shared.data.PredefinedServiceParameters
import com.dalvenix.libraries.privateservices.models.ParkingPayData
import com.dalvenix.libraries.privateservices.models.PrivateService

internal class ParkingActivity : AppCompatActivity() {

    /**
     * This is lazy, so the intent is read on first use. On API 33 and up it goes through
     * IntentExtras, and on older versions through the deprecated lookup. A missing or differently
     * typed extra yields null either way.
     */
    private val predefinedServiceParameters: PredefinedServiceParameters? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            IntentExtras.getPredefinedServiceParameters(intent) as? PredefinedServiceParameters
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("extra_predefined_service_parameters") as? PredefinedServiceParameters
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        val privateService: PrivateService? = intent?.getParcelableExtra("extra_service")

        if (privateService == null) {
            finish()
            return
        }

        // Services with predefined parameters go straight to payment, the rest to the empty screen
        val intent: Intent = if (privateService.predefinedValues?.paramsString != null && privateService.predefinedValues?.paramsString != "[]") {
            val parkingPayData: ParkingPayData? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) IntentExtras.getParkingPayData(intent) as? ParkingPayData
            else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>("extraParkingData") as? ParkingPayData
            }

            ParkingPayActivity.createIntent(this, privateService, parkingPayData, predefinedServiceParameters = predefinedServiceParameters)
        } else {
            Intent(this, ParkingEmptyActivity::class.java).apply {
                putExtra("extra_service", privateService)
                putExtra("extra_predefined_service_parameters", predefinedServiceParameters)
            }
        }

        // Needed because this activity finishes at once. With this flag, the started screen's
        // result goes back to whoever started this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        startActivity(intent)
        finish()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
