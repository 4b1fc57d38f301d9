/*
 * Holds the top-up screen's state, including the chosen transaction method and one content tab per
 * payment method, where each tab pairs wallets with the method it stands for. Each subclass of
 * Content passes its method to the shared constructor, so tabs are told apart by method rather
 * than by type. findSelectedContent matches tabs against the selected method. If nothing matches,
 * it falls back to the first tab, and if there are no tabs, to a shared placeholder built from the
 * default wallet and the card method.
 */
package com.dalvenix.features.topup

import com.dalvenix.features.cards.CardPaymentType
import com.dalvenix.features.cards.CardPaymentTypeData
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.user.PersonalInfoStatus
import com.dalvenix.libraries.core.views.Wallet
import com.dalvenix.libraries.settings.model.Settings
import com.dalvenix.libraries.settings.model.Settings.TransactionMethod.AbonPayment
import com.dalvenix.libraries.settings.model.Settings.TransactionMethod.CardPayment
import com.dalvenix.libraries.settings.model.Settings.TransactionMethod.CashPayment
import com.dalvenix.libraries.settings.model.Settings.TransactionMethod.DimocoPayment
import com.dalvenix.libraries.settings.model.Settings.TransactionMethod.EasyPayPayment
import com.dalvenix.libraries.settings.model.Settings.TransactionMethod.IbanPayment
import com.dalvenix.libraries.settings.model.Settings.TransactionMethod.PaysafePayment
import com.dalvenix.libraries.settings.model.Settings.TransactionMethod.VirtualIbanPayment
import com.dalvenix.libraries.territory.Territory

data class TopUpUiState(
    val selectedTerritory: Territory?,
    val currentTerritory: Territory?,
    val selectedTransactionMethod: Settings.TransactionMethod?,
    val tabs: List<Content>,
    val isPublic: Boolean,
    val blockedCard: CardPaymentType?,
    val validationInProgressCard: CardPaymentType?,
    val isFirstTime: Boolean,
    val personalInfoStatus: PersonalInfoStatus
) {

    /**
     * wallet and wallets are open so that data subclasses can redeclare them in their own
     * constructors, which makes them part of the generated equals, hashCode and copy.
     * transactionMethod is not open, so it stays out of those generated members.
     */
    sealed class Content(
        open val wallet: Wallet,
        val transactionMethod: Settings.TransactionMethod,
        open val wallets: List<Wallet>
    ) {

        data class Abon(
            override val wallet: Wallet,
            override val wallets: List<Wallet>
        ) :
            Content(
                wallet,
                AbonPayment.instance,
                wallets
            )

        data class Card(
            override val wallet: Wallet,
            override val wallets: List<Wallet>,
            val cards: CardPaymentTypeData
        ) : Content(wallet, CardPayment.instance, wallets)

        data class Cash(
            override val wallet: Wallet,
            override val wallets: List<Wallet>,
        ) : Content(wallet, CashPayment.instance, wallets)

        data class Dimoco(
            override val wallet: Wallet,
            override val wallets: List<Wallet>
        ) : Content(wallet, DimocoPayment.instance, wallets)

        data class EasyPay(
            override val wallet: Wallet,
            override val wallets: List<Wallet>,
        ) : Content(wallet, EasyPayPayment.instance, wallets)

        data class Iban(
            override val wallet: Wallet,
            override val wallets: List<Wallet>,
        ) : Content(wallet, IbanPayment.instance, wallets)

        data class VirtualIban(
            override val wallet: Wallet,
            override val wallets: List<Wallet>,
        ) : Content(wallet, VirtualIbanPayment.instance, wallets)

        /**
         * Unlike the other tabs, this one takes its method as an argument, so a single class can
         * represent different methods, and findSelectedContent matches it by whichever method it
         * was built with.
         */
        data class Nikulipe(
            override val wallet: Wallet,
            val nikulipeTransactionMethod: Settings.TransactionMethod,
            override val wallets: List<Wallet>,
        ) : Content(wallet, nikulipeTransactionMethod, wallets) {

            // Combines the hashes in the order wallet, wallets, method. For example, hashes 1, 2
            // and 3 give (1*31+2)*31+3 = 1026. All three fields also feed the generated equals, so
            // equal instances still hash alike.
            override fun hashCode(): Int =
                (wallet.hashCode() * 31 + wallets.hashCode()) * 31 + nikulipeTransactionMethod.hashCode()

            // Prints the method last, which differs from the order the fields are declared in.
            override fun toString(): String =
                "Nikulipe(wallet=$wallet, wallets=$wallets, nikulipeTransactionMethod=$nikulipeTransactionMethod)"
        }

        data class Paysafe(
            override val wallet: Wallet,
            override val wallets: List<Wallet>,
            val personalInfoStatus: PersonalInfoStatus
        ) : Content(wallet, PaysafePayment.instance, wallets)

        /**
         * This is not a data class, so equality is by identity.
         */
        class None(
            wallet: Wallet,
            method: Settings.TransactionMethod,
            wallets: List<Wallet>
        ) : Content(wallet, method, wallets) {

            companion object {
                /**
                 * This placeholder is built once and returned by findSelectedContent whenever
                 * there are no tabs.
                 */
                val none: None = None(
                    defaultWallet,
                    CardPayment.instance,
                    emptyList()
                )
            }

        }

        /**
         * Declared outside the constructor, so it is not part of any subclass's equals, hashCode,
         * toString or copy. A copied tab starts with it false. Because the None placeholder is
         * shared, setting the flag on it affects every holder of that instance.
         */
        var isSelected: Boolean = false

    }

    companion object {
        /**
         * A wallet with a zero Money amount, used only by the None placeholder.
         */
        val defaultWallet: Wallet = Wallet(Money.ZERO, 0.0, 0.0, 0.01)
    }

    /**
     * Matches on transactionMethod equality. A null selection never matches, since tab methods are
     * non-null. For example, with selection null and tabs [Card, Cash], the result is Card.
     */
    fun findSelectedContent(): Content {
        return tabs
            .find { it.transactionMethod == this.selectedTransactionMethod }
            ?: run {
                tabs.firstOrNull() ?: Content.None.none
            }
    }

}
