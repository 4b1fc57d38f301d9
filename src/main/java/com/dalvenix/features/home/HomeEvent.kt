/*
 * Defines the closed set of one-off requests the home feature can make: opening screens, showing
 * dialogs and prompts, and running an animation. Because the interface is sealed, a when over
 * HomeEvent can cover every case without an else branch, and adding a subtype forces each such
 * when to change. Events carrying data are data classes that compare by value. Argument-free
 * events are either plain classes or data objects.
 */
package com.dalvenix.features.home

import android.animation.AnimatorSet
import com.dalvenix.features.services.binance.BinanceTransaction
import com.dalvenix.libraries.actions.GiveawayScreenParameters
import com.dalvenix.libraries.core.domain.Currency
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.privateservices.models.ParkingPayData
import com.dalvenix.libraries.privateservices.models.PrivateService

sealed interface HomeEvent {
    /**
     * As a plain class it compares by identity, so two events wrapping the same AnimatorSet are
     * still unequal; the set itself is handed over, not a description of it.
     */
    class ShowAnimation(val animatorSet: AnimatorSet) : HomeEvent

    data class ShowAddAccountPicker(val currencies: List<Currency>) : HomeEvent

    data object OpenNotificationPrompt : HomeEvent

    /**
     * Field-less plain classes like this compare by identity, so each new instance is unequal to
     * the previous one, whereas the data objects here are single shared instances that always
     * compare equal.
     */
    class OpenDalvenixCardsScreen : HomeEvent

    class OpenDalvenixPayScreen : HomeEvent

    class OpenTransactionsScreen : HomeEvent

    data class OpenFeed(val url: String, val title: String) : HomeEvent

    class OpenNewsScreen : HomeEvent

    class OpenProfileVerification : HomeEvent

    class OpenAffiliateScreen : HomeEvent

    data class OpenGiveawayInfoScreen(
        val giveawayScreenParameters: GiveawayScreenParameters,
    ) : HomeEvent

    class ShowProfileVerifiedDialog : HomeEvent

    class ShowCreateProfileDialog : HomeEvent

    data class ShowBlockedUserProfile(
        val blockedCardName: String?
    ) : HomeEvent

    data class ShowServiceNotAvailable(val service: PrivateService) : HomeEvent

    data class OpenServiceTransactionFromTemplate(val templateId: String) : HomeEvent

    data class OpenServicePayment(val partnerPaymentUrl: String) : HomeEvent

    data class OpenDalvenixCardLimits(val guid: String) : HomeEvent

    data class OpenCardSecure(val transactionId: String) : HomeEvent

    class ShowUpdateAvailable : HomeEvent

    class ShowRateAppDialog : HomeEvent

    data class ShowAppReviewNotification(val amount: Money) : HomeEvent

    data class OpenDalvenixPay(val code: String) : HomeEvent

    data object StartOnboarding : HomeEvent

    data object StartRegistrationProcess : HomeEvent

    class OpenPublicServicesScreen : HomeEvent
    class OpenPrivateServicesScreen : HomeEvent

    data class OpenBinanceSuccessScreen(val transaction: BinanceTransaction) : HomeEvent

    class OpenBinanceErrorScreen : HomeEvent

    class OpenNikulipeErrorScreen : HomeEvent

    /**
     * Only amount is required; currency, describeCode and transactionId may be null, so the
     * receiving screen must handle their absence.
     */
    data class OpenNikulipeSuccessScreen(
        val amount: String,
        val currency: String?,
        val describeCode: String?,
        val transactionId: String?
    ) : HomeEvent

    data class OpenNikulipeWaitingScreen(
        val describeCode: String?,
    ) : HomeEvent

    data class OpenNikulipeFailedScreen(
        val describeCode: String?,
    ) : HomeEvent

    data class OpenService(val service: PrivateService) : HomeEvent

    data class OpenParkingScreen(val data: ParkingPayData) : HomeEvent

    data class OpenWebViewScreen(val url: String, val title: String) : HomeEvent
}
