package com.dalvenix.features.services.enc.model

import com.dalvenix.features.services.R
import com.dalvenix.features.services.shared.ui.settings.PartnerParamsUiModel
import com.dalvenix.libraries.core.domain.Money

sealed interface EncAccountUiModel {
    val itemId: String

    data class EncAccountListItem(
        val account: EncAccount,
        val balance: Money?,
        val isSelected: Boolean
    ) : PartnerParamsUiModel.PartnerParamsItem(
        id = "${account.name}${account.number}",
        name = account.name ?: "",
        detail = account.number,
        label = balance?.formattedAmount,
        colorResId = if ((balance?.amount ?: 0.0) < 0.0) {
            /**
             * A missing balance counts as 0.0, so it keeps the normal label colour; only a
             * negative amount is drawn in the destructive colour.
             */
            R.color.colorDestructive
        } else {
            R.color.colorLabel1
        },
        loading = account.balanceState == EncAccount.EncBalanceState.LOADING,
        highlighted = account.balanceState == EncAccount.EncBalanceState.ERROR
    ), EncAccountUiModel {
        // Must match the itemId given to the parent above. The parts are joined with no separator:
        // name "Ab" and number "12" give "Ab12", and a null name is written as "null".
        override val itemId: String
            get() = "${account.name}${account.number}"
    }

    data class AddItemCard(
        val iconResId: Int = R.drawable.ic_round_add,
        val labelResId: Int = R.string.ic_add_new_account
    ) : EncAccountUiModel {
        /**
         * A fixed id, so the list can only tell one add card apart.
         */
        override val itemId: String
            get() = "addItemCardId"
    }
}
