/*
 * On click, opens currency exchange through the activity's launcher, with the target currency
 * taken from the warning state.
 */
package com.dalvenix.features.aircashpay

import android.view.View
import com.dalvenix.features.aircashpay.models.ButtonState
import com.dalvenix.libraries.actions.Actions
import java.io.Serializable

class CurrencyExchangeClickListener(
    private val activity: DalvenixPayActivity,
    private val buttonState: ButtonState,
) : (View) -> Unit {

    override fun invoke(view: View) {
        // Precondition: the state must be HasSufficientBalanceInAnotherCurrencyWarning, because
        // any other subtype makes this cast throw ClassCastException on click.
        val currencyToExchange = (buttonState as ButtonState.HasSufficientBalanceInAnotherCurrencyWarning).currencyIsoCode
        activity.startActivityLauncher.launch(
            Actions.createIntent(activity, "com.dalvenix.features.currencyexchange.open")
                .putExtra("com.dalvenix.features.currencyexchange.extra.currencyto", currencyToExchange)
                .putExtra("com.dalvenix.features.currencyexchange.extra.amountto", null as Serializable?)
        )
    }

}
