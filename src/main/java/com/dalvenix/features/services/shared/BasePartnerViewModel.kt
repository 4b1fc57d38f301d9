/*
 * Base view model for partner payment screens. It holds the chosen partner service, loads wallet
 * limits and partner fees, signs and sends transactions, and maps API errors to dialog events.
 * setup must run before any member that reads service, because service is lateinit. The payment
 * path is submitTransaction, then the subclass's getTransactionParams, then sendTransaction, which
 * signs the body and calls the API, then onTransactionSent on success or handleFailure on error.
 * Screen outcomes go out as BasePartnerEvent values on the single basePartnerEvents flow, which
 * partnerEvents exposes.
 */
package com.dalvenix.features.services.shared

import androidx.lifecycle.viewModelScope
import com.dalvenix.features.services.shared.data.PartnerErrorResponse
import com.dalvenix.features.services.shared.data.PartnerErrorsEnum
import com.dalvenix.features.services.shared.data.PartnersRepository
import com.dalvenix.libraries.signature.KeyValuePair
import com.dalvenix.features.services.shared.data.PredefinedServiceParameters
import com.dalvenix.features.services.shared.data.SendTransactionBody
import com.dalvenix.features.services.shared.data.SendTransactionResponse
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.CoroutineDispatchers
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.ui.extensions.emitEvent
import com.dalvenix.libraries.core.user.usecases.OnboardingStatusKey
import com.dalvenix.libraries.core.user.usecases.UserUseCases
import com.dalvenix.libraries.fee.FeesRepository
import com.dalvenix.libraries.json.asJsonObject
import com.dalvenix.libraries.json.asJsonPrimitive
import com.dalvenix.libraries.locations.UsersLocationRepository
import com.dalvenix.libraries.privateservices.PrivateServiceDispatcher
import com.dalvenix.libraries.privateservices.models.PrivateService
import com.dalvenix.libraries.signature.RequestSigner
import com.dalvenix.libraries.wallet.WalletRepository
import com.dalvenix.libraries.wallet.WalletStatus
import com.dalvenix.libraries.wallet.usecases.WalletUseCases
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.full.declaredMemberProperties
import kotlin.reflect.full.memberProperties
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.GlobalContext

/**
 * Subclasses supply the amount and parameters through getTransactionParams and react to the result
 * in onTransactionSent. The injected dependencies below are resolved lazily through getKoin.
 */
abstract class BasePartnerViewModel : BaseViewModel(), KoinComponent {

    internal val dispatchers: CoroutineDispatchers by inject()
    internal val privateServiceDispatcher: PrivateServiceDispatcher by inject()
    protected val requestSigner : RequestSigner by inject()
    protected val walletRepository: WalletRepository by inject()
    protected val partnersRepository: PartnersRepository by inject()
    protected val usersLocationRepository: UsersLocationRepository by inject()
    internal val feesRepository: FeesRepository by inject()

    protected val getWalletStatus: WalletUseCases.GetWalletStatus by inject()
    private val getOnboardingStatus: UserUseCases.GetOnboardingStatus by inject()

    /**
     * Final, so every subclass resolves its dependencies from the global Koin container.
     */
    final override fun getKoin(): Koin = GlobalContext.get()

    /**
     * Reading this before setup throws UninitializedPropertyAccessException, and most methods here
     * read it.
     */
    lateinit var service: PrivateService
    var serviceParameters: PredefinedServiceParameters? = null

    companion object

    /**
     * A null result makes submitTransaction do nothing. The first value is the amount and is
     * converted to Double. The second holds the extra request parameters.
     */
    protected abstract fun getTransactionParams(): Pair<Number, List<KeyValuePair>>?

    protected val basePartnerEvents = MutableSharedFlow<BasePartnerEvent>()
    /**
     * This exposes the same flow instance as basePartnerEvents, not a read-only view.
     */
    val partnerEvents: MutableSharedFlow<BasePartnerEvent> = basePartnerEvents

    /**
     * Only Failure.ApiError codes get partner-specific handling; any other failure, and any API
     * code listed neither here nor in PartnerErrorsEnum, goes to the base class.
     */
    final override fun handleFailure(failure: Failure) {
        if (failure !is Failure.ApiError) {
            return super.handleFailure(failure)
        }

        val event = when (failure.code) {

            // Both codes share one dialog and differ only in its text: 10025 shows
            // wallet_not_verified and 10100 shows wallet_daily_transaction_amount_reached.
            10025, 10100 -> {
                hideLoading()
                BasePartnerEvent.ShowVerifyProfileDialog(
                    if (failure.code == 10025) R.string.wallet_not_verified else R.string.wallet_daily_transaction_amount_reached
                )
            }

            10006, 10084 -> {
                hideLoading()
                BasePartnerEvent.ShowInsufficientBalanceDialog
            }

            else -> {
                // This branch emits its own event and returns, so it skips the shared emit at the
                // end. MaxTransactionAmount is read as a string and parsed. For example, "500"
                // gives Money(500.0, service currency), while a missing or non-numeric value gives
                // null.
                val errorEnum = PartnerErrorsEnum.entries.firstOrNull { it.code == failure.code } ?: return super.handleFailure(failure)
                val serviceName = service.partnerScreenInfo?.partnerName.orEmpty()
                val maxAmount = failure.additionalInfo?.asJsonObject?.get("MaxTransactionAmount")?.asJsonPrimitive?.asString?.toDoubleOrNull()?.let { Money(it, service.currencyIsoCode) }
                val data = PartnerErrorResponse(errorEnum, serviceName, maxAmount)
                hideLoading()
                emitEvent(basePartnerEvents, BasePartnerEvent.ShowPartnerErrorDialog(data))
                return
            }

        }

        // Reached only for the four fixed codes above.
        emitEvent(basePartnerEvents, event)
    }

    /**
     * The fee is fetched off the main thread. If getOrHandleFailure yields null, the coroutine
     * stops before any confirmation is emitted. The reference becomes the dialog title.
     */
    fun calculateFeeAndShowConfirmation(value: Double, reference: String?) {
        showLoading()

        viewModelScope.launch(dispatchers.background) {
            val money = Money(value, service.currencyIsoCode)
            val fee = feesRepository.getPartnerFee(money, service.partnerID).getOrHandleFailure() ?: return@launch

            withContext(dispatchers.main) {
                hideLoading()

                emitEvent(
                    basePartnerEvents,
                    BasePartnerEvent.ShowConfirmationDialog(
                        money = Money(value, service.currencyIsoCode),
                        fee = fee,
                        title = reference,
                        message = service.partnerScreenInfo?.confirmationDisclaimer
                    )
                )
            }
        }
    }

    /**
     * The service is stored before refreshWalletStatus runs, because the refresh reads
     * service.currencyIsoCode.
     */
    open fun setup(service: PrivateService, serviceParameters: PredefinedServiceParameters?) {
        this.service = service
        this.serviceParameters = serviceParameters
        refreshWalletStatus()
    }

    /**
     * The confirm button of every partner screen's confirmation sheet: sends the transaction.
     */
    fun onPaymentConfirmed() = submitTransaction()

    /**
     * The partner ID always comes from the current service, not from the subclass.
     */
    open fun submitTransaction() {
        val transactionParams = getTransactionParams() ?: return
        sendTransaction(transactionParams.first.toDouble(), transactionParams.second, service.partnerID)
    }

    /**
     * Emits only the balance. Overrides can use the adjusted min and max amounts carried in
     * walletStatus.
     */
    protected open fun showWalletStatus(walletStatus: WalletStatus) {
        emitEvent(
            basePartnerEvents,
            BasePartnerEvent.ShowWalletBalance(
                walletStatus.balance.amount,
                walletStatus.balance.currency.isoCode
            )
        )
    }

    /**
     * A null result from the use case is ignored without emitting anything.
     */
    fun refreshWalletStatus() {
        viewModelScope.launch(dispatchers.main) {
            val either = getWalletStatus.execute(
                WalletUseCases.GetWalletStatusParam(service.currencyIsoCode)
            )

            withContext(dispatchers.main) {
                when (either) {
                    null -> {}
                    is Either.Left -> handleFailure(either.value)
                    is Either.Right -> {
                        val ws : WalletStatus = either.value

                        // A service limit replaces the wallet limit but keeps the wallet's
                        // currency. For example, service.minAmount 10 with a wallet minimum of 1
                        // USD gives Money(10, USD). Without a service limit, the wallet value is
                        // used unchanged.
                        val minAmount = service.minAmount?.let {
                            Money(it, ws.minAmount.currency)
                        } ?: ws.minAmount

                        val maxAmount = service.maxAmount?.let {
                            Money(it, ws.maxAmount.currency)
                        } ?: ws.maxAmount

                        showWalletStatus(ws.copy(minAmount = minAmount, maxAmount = maxAmount))
                    }
                }
            }
        }

    }

    protected abstract fun onTransactionSent(response: SendTransactionResponse)

    /**
     * Shows loading, signs the request body with the user's RSA key, then sends it together with
     * the user's location. The response or failure is delivered on the main dispatcher.
     */
    protected fun sendTransaction(amount: Double, parameters: List<KeyValuePair>, partnerId: String) {
        showLoading()

        viewModelScope.launch(dispatchers.background) {
            val request = SendTransactionBody(partnerId, amount, service.currencyIsoCode, parameters)

            // The key is cached on the signer, so user data is loaded only when no key is cached
            // yet.
            if (requestSigner.rsaKey == null)
                requestSigner.rsaKey = requestSigner.userDataRepository.loadUserData().rsaKey

            val key = requestSigner.rsaKey!!

            // Signed string: sorted, lower-cased "name=value" pairs of the request joined with '&'
            val creator = requestSigner.stringRepresentationCreator
            // The name-to-value map is sorted by name before lower-casing, so the order follows
            // the original names. A null value is written as an empty value, e.g.
            // "amount=5.0&currencyisocode=".
            val requestString = creator.filterSignatureProperties(SendTransactionBody::class.declaredMemberProperties)
                .associate { creator.getSerialName(it) to creator.stringRepresentation(request, it) }
                .toSortedMap()
                .map { (name, value) -> name.lowercase() + "=" + (value ?: "") }
                .joinToString("&")
                .trim()
            // The signed string is built from the body before the signature is stored in it.
            val signature = requestSigner.signer.sign(requestString, key)

            // The signature is written into the body through reflection. The property is found by
            // its serial name, "signature". first throws if no property has that name, and the
            // cast requires the property to be mutable.
            val signatureProperty = SendTransactionBody::class.memberProperties
                .first { RequestSigner.getSerialName(it) == "signature" }
            @Suppress("UNCHECKED_CAST")
            (signatureProperty as KMutableProperty1<SendTransactionBody, Any>).set(request, signature)

            // The transaction is sent only with the location produced by the lookup. A failed
            // lookup becomes the Left handled below.
            val either = usersLocationRepository.getUsersLocation().flatMap { location ->
                async { partnersRepository.apiService.sendTransaction(request, location) }
            }

            withContext(dispatchers.main) {
                // On failure, loading is hidden only on the handleFailure paths that call
                // hideLoading. On success it is hidden before the subclass receives the response.
                when (either) {
                    is Either.Left -> handleFailure(either.value)

                    is Either.Right -> {
                        hideLoading()
                        onTransactionSent(either.value)
                    }
                }
            }
        }
    }

    /**
     * The favorite change is dispatched first. The onboarding event then fires only when the item
     * was favored and the SERVICE_FAVORED onboarding status is not true, which includes null.
     * Unfavoring never triggers it.
     */
    fun onFavoriteStatusChanged(serviceId: String, isFavored: Boolean, consumptionWeight: Long) {
        viewModelScope.launch {
            privateServiceDispatcher.dispatchFavoriteStatus(serviceId, isFavored)

            val isOnboardingShown = getOnboardingStatus.execute(OnboardingStatusKey.SERVICE_FAVORED)

            if (isOnboardingShown != true && isFavored) {
                emitEvent(basePartnerEvents, BasePartnerEvent.ShowFavoriteOnboarding(consumptionWeight))
            }
        }
    }
}
