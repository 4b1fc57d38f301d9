/*
 * Holds the wallet data, card list data and selected card that drive the card top-up button, and
 * derives from them whether the button is actionable, whether it is enabled and what text it
 * shows. The explicit equals, hashCode and toString cover the same three properties as the
 * constructor.
 */
package com.dalvenix.features.topup.card

import android.content.Context
import com.dalvenix.features.cards.CardPaymentType
import com.dalvenix.features.cards.CardPaymentTypeData
import com.dalvenix.features.topup.R
import com.dalvenix.features.topup.TopUpButtonState
import com.dalvenix.features.topup.WalletData
import com.dalvenix.libraries.core.extensions.isInRange

data class CardUiState(
    override val walletData: WalletData,
    val cardPaymentTypeData: CardPaymentTypeData,
    val selectedCard: CardPaymentType?
) : TopUpButtonState() {

    /**
     * With no wallet this falls back to true; otherwise the amount must lie within the wallet's
     * minAmount and maxAmount.
     */
    override val isActionable get() =
        walletData.wallet?.let {
            walletData.amount.isInRange(it.minAmount, it.maxAmount)
        } ?: true

    override val enabled: Boolean get() {
        return cardPaymentTypeData.cards.isNotEmpty() || cardPaymentTypeData.canAddNewCard
    }

    override fun getButtonText(appContext: Context): String {
        val cardId = selectedCard?.id
        // A null selected card, or one whose id is null or empty, shows the add-card text.
        return if (cardId.isNullOrEmpty()) {
            appContext.getString(R.string.Topup_addCardButton)
        } else {
            appContext.getString(R.string.Topup_cardButton)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CardUiState) return false

        if (walletData != other.walletData) return false
        if (cardPaymentTypeData != other.cardPaymentTypeData) return false
        if (selectedCard != other.selectedCard) return false

        return true
    }

    override fun hashCode(): Int {
        var result = walletData.hashCode()
        result = 31 * result + cardPaymentTypeData.hashCode()
        // A null selected card contributes 0.
        result = 31 * result + (selectedCard?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CardUiState(walletData=$walletData, cardPaymentTypeData=$cardPaymentTypeData, selectedCard=$selectedCard)"
    }
}
