/*
 * Routing activity with no layout of its own. In onStart it reads the PrivateService extra and
 * passes it to the view model. The view model's state flow then emits one BinanceEvent, and the
 * activity maps it to a destination activity. Exchange and terms receive the service under the
 * same "extra_service" key. Every branch finishes this activity, so it never stays on the back
 * stack.
 */
package com.dalvenix.features.services.binance

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.dalvenix.features.services.binance.exchange.BinanceExchangeActivity
import com.dalvenix.features.services.binance.terms.BinanceTermsActivity
import com.dalvenix.features.services.binance.verification.pending.BinanceVerificationPendingActivity
import com.dalvenix.features.services.binance.verification.required.BinanceVerificationRequiredActivity
import com.dalvenix.libraries.core.extensions.collectWithLifecycle
import com.dalvenix.libraries.privateservices.models.PrivateService
import org.koin.androidx.viewmodel.ext.android.viewModel

class BinanceActivity : AppCompatActivity() {

    private val viewModel: BinanceViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Collection uses CREATED as the minimum state, so events are handled from onCreate
        // onward, even while the activity is stopped.
        viewModel.uiState.collectWithLifecycle(this, Lifecycle.State.CREATED) {
            when (it) {
                is BinanceEvent.OpenBinanceExchange -> {
                    startActivity(
                        Intent(this, BinanceExchangeActivity::class.java)
                            .putExtra(
                                "extra_service",
                                it.service
                            )
                    )
                    // Finishing right after the start means Back from the destination skips this
                    // empty router.
                    finish()
                }
                is BinanceEvent.OpenVerificationRequired -> {
                    startActivity(
                        Intent(this, BinanceVerificationRequiredActivity::class.java)
                    )
                    finish()
                }
                is BinanceEvent.OpenBinanceTerms -> {
                    startActivity(
                        Intent(this, BinanceTermsActivity::class.java)
                            .putExtra(
                                "extra_service",
                                it.service
                            )
                    )
                    finish()
                }
                is BinanceEvent.OpenVerificationPending -> {
                    startActivity(
                        Intent(this, BinanceVerificationPendingActivity::class.java)
                    )
                    finish()
                }

                is BinanceEvent.Close -> finish()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the activity becomes visible, so `start` can be called more than
        // once on one view model. A missing extra closes the activity without starting the view
        // model.
        val service = intent.getParcelableExtra<PrivateService>("extra_service")
        if (service == null) {
            finish()
            return
        }
        viewModel.start(service)
    }

    companion object {
        const val ZERO = 0
    }
}
