/*
 * Shapes what the Turkey payment list shows: one row per account and a single add-account card,
 * each giving a string itemId.
 */
package com.dalvenix.features.services.turkeypayment.model

import androidx.annotation.StringRes
import com.dalvenix.features.services.R
import com.dalvenix.features.services.shared.ui.settings.PartnerParamsUiModel

sealed interface TurkeyPaymentUiModel {

    val itemId: String

    data class TurkeyAccountListItem(
        val account: TurkeyPaymentAccount,
        val isSelected: Boolean
    ) : PartnerParamsUiModel.PartnerParamsItem(
        id = account.getId(),
        name = account.name
    ), TurkeyPaymentUiModel {

        /**
         * Built the same way as account.getId(), which also becomes the parent item's id, so
         * itemId and id agree for every account row.
         */
        override val itemId: String
            get() = account.name + account.iban
    }

    data class AddTurkeyAccountCard(
        val iconResId: Int = R.drawable.ic_big_add,
        @StringRes val labelResId: Int = R.string.turkey_payment_add_account
    ) : TurkeyPaymentUiModel {

        override val itemId: String
            get() = "addTurkeyAccountCardId"
    }


    companion object
}
