/*
 * Wraps the wallet network service and the settings into domain results: each public suspend
 * method builds a request, calls WalletApiService or SettingsRepository, passes a Left failure
 * through and maps a Right payload to types such as Money, WalletStatus and WalletLimits. All
 * limit lookups share one mapper, which also pushes the returned personal info status into
 * UserDataRepository. convertWalletCurrency is the only call that signs its request through
 * RequestSigner before sending it. Per-currency min and max bounds come from settings, which are
 * either fetched or read from the cache.
 */
package com.dalvenix.libraries.wallet

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.domain.Currency
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.user.PersonalInfoStatus
import com.dalvenix.libraries.core.user.UserDataRepository
import com.dalvenix.libraries.settings.data.SettingsRepository
import com.dalvenix.libraries.settings.model.Settings
import com.dalvenix.libraries.signature.RequestSigner
import java.util.Locale
import java.util.TreeMap
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.full.declaredMemberProperties
import kotlin.reflect.full.memberProperties

class WalletRepository(
    private val settingsRepository: SettingsRepository,
    private val userDataRepository: UserDataRepository,
    val walletApiService: WalletApiService,
    private val requestSigner: RequestSigner,
) {

    /**
     * Shared by every limit lookup, so each successful fetch has a side effect: the personal info
     * status is stored in UserDataRepository before the limits are returned. Only the daily limit
     * may be absent, and then it stays null rather than becoming zero money.
     */
    private val onLimitFetched: (WalletLimitsApiModel) -> WalletLimits = {
            model ->
        val instance = WalletLimits(
            remainingDailyLimit = if (model.remainingDailyLimit != null) Money(
                model.remainingDailyLimit,
                model.currencyIsoCode
            ) else null,
            remainingMonthlyLimit = Money(model.remainingMonthlyLimit, model.currencyIsoCode),
            displayDailyLimit = model.displayDailyLimit,
            displayMonthlyLimit = model.displayMonthlyLimit,
            personalInfoStatus = PersonalInfoStatus.fromCode(model.personalInfoStatus)
        )
        userDataRepository.updatePersonalInfoStatus(instance.personalInfoStatus)
        instance
    }

    suspend fun checkUserWalletsHasAmount(
        amount: Double,
        currencyCode: String,
        type: Int?
    ): Either<Failure, UserWalletAmountStatus> {
        val request = CheckUserWalletsHasAmountRequest(amount, currencyCode, type)
        // The failure is rewrapped into a new Left so that the Right type can change. The failure
        // is not altered and the call is not retried.
        return when (val result = walletApiService.checkUserWalletsHasAmount(request)) {
            is Either.Left -> Either.Left(result.value)
            is Either.Right -> {
                Either.Right(result.value.status)
            }
        }
    }

    suspend fun checkUserWalletsHasAmountForPartner(
        amount: Double,
        currencyCode: String,
        partnerCode: String
    ): Either<Failure, UserWalletAmountStatus> {
        // This follows the same flow as checkUserWalletsHasAmount, but the request carries a
        // partner code in place of the optional type.
        val request = CheckUserWalletsHasAmountForPartnerRequest(amount, currencyCode, partnerCode)
        return when (val result = walletApiService.checkUserWalletsHasAmountForPartner(request)) {
            is Either.Left -> Either.Left(result.value)
            is Either.Right -> {
                Either.Right(result.value.status)
            }
        }
    }

    suspend fun convertAmount(
        fromCurrency: String,
        toCurrency: String,
        amount: Double,
        type: ConvertAmountType
    ): Either<Failure, Double> {
        // The conversion type is sent as its code, and the method returns only the converted
        // amount from the response.
        val request = ConvertAmountRequest(
            fromCurrency,
            toCurrency,
            amount,
            type.code
        )
        return when (val result = walletApiService.convertAmount(request)) {
            is Either.Left -> Either.Left(result.value)
            is Either.Right -> {
                Either.Right(result.value.amount)
            }
        }
    }

    suspend fun convertWalletCurrency(
        amount: Double,
        fromCurrency: String,
        toCurrency: String
    ): Either<Failure, String> {
        val request = ConvertWalletCurrencyRequest(fromCurrency, toCurrency, amount)
        // The key is loaded from stored user data only on first use and then kept on the signer,
        // so later calls reuse it. If it is still null after loading, the !! on the next line
        // throws a NullPointerException before any request is sent.
        if (requestSigner.rsaKey == null) {
            requestSigner.rsaKey = requestSigner.userDataRepository.loadUserData().rsaKey
        }
        val rsaKey = requestSigner.rsaKey!!
        val creator = requestSigner.stringRepresentationCreator
        // Only the properties that filterSignatureProperties accepts enter the signed text.
        // TreeMap sorts by serial name before the names are lowercased, so uppercase names sort
        // ahead of lowercase ones. For example, the names b and C give c=...&b=..., and a null
        // value gives the name followed by = with nothing after it.
        val properties = creator.filterSignatureProperties(ConvertWalletCurrencyRequest::class.declaredMemberProperties)
        // Signed text: properties sorted by name, written as lower-cased "name=value" pairs joined with "&"
        val data = TreeMap(
            properties.associate { creator.getSerialName(it) to creator.stringRepresentation(request, it) }
        ).map { (key, value) -> "${key.lowercase(Locale.ROOT)}=${value ?: ""}" }
            .joinToString("&")
            .trim()
        val signature = requestSigner.signer.sign(data, rsaKey)
        // The signature is written into the request by reflection after signing, so the request is
        // changed in place before it is sent. This step throws if no property has the serial name
        // signature, and the cast requires that property to be mutable.
        @Suppress("UNCHECKED_CAST")
        val signatureProperty = ConvertWalletCurrencyRequest::class.memberProperties
            .first { RequestSigner.getSerialName(it) == "signature" } as KMutableProperty1<ConvertWalletCurrencyRequest, Any>
        signatureProperty.set(request, signature)
        // A successful conversion yields only the server's transaction ID.
        return when (val result = walletApiService.convertWalletCurrency(request)) {
            is Either.Left -> Either.Left(result.value)
            is Either.Right -> {
                Either.Right(result.value.transactionID)
            }
        }
    }

    suspend fun exchangeRate(
        fromCurrency: String,
        toCurrency: String
    ): Either<Failure, Double> {
        // The rate is derived by converting a fixed amount of 100000 and scaling the result back
        // down.
        val amount = 100_000.0
        val type = ConvertAmountType.BUY
        val request = ConvertAmountRequest(
            fromCurrency,
            toCurrency,
            amount,
            type.code
        )
        return when (val result = walletApiService.convertAmount(request)) {
            is Either.Left -> Either.Left(result.value)
            is Either.Right -> {
                // For example, if 100000 of fromCurrency converts to 117000.0, the method returns
                // 1.17 per unit of fromCurrency.
                Either.Right(result.value.amount / 100_000.0)
            }
        }
    }

    suspend fun getAtmLimits(currency: Currency): Either<Failure, WalletLimits> {
        // The kind of limit is passed as a bare numeric code along with the currency's ISO code.
        // The mapped result also updates the stored personal info status.
        return when (val result = walletApiService.getLimits(9, currency.isoCode)) {
            is Either.Left -> Either.Left(result.value)
            is Either.Right -> {
                Either.Right(onLimitFetched(result.value))
            }
        }
    }

    suspend fun getBankLimits(currency: Currency): Either<Failure, WalletLimits> {
        return when (val result = walletApiService.getLimits(10, currency.isoCode)) {
            is Either.Left -> Either.Left(result.value)
            is Either.Right -> {
                Either.Right(onLimitFetched(result.value))
            }
        }
    }

    suspend fun getCashLimits(currency: Currency): Either<Failure, WalletLimits> {
        return when (val result = walletApiService.getLimits(6, currency.isoCode)) {
            is Either.Left -> Either.Left(result.value)
            is Either.Right -> {
                Either.Right(onLimitFetched(result.value))
            }
        }
    }

    suspend fun getEasyPayLimits(currency: Currency): Either<Failure, WalletLimits> {
        return when (val result = walletApiService.getLimits(6, currency.isoCode)) {
            is Either.Left -> Either.Left(result.value)
            is Either.Right -> {
                Either.Right(onLimitFetched(result.value))
            }
        }
    }

    suspend fun getExchangeRateActiveCurrencies(): Either<Failure, List<Currency>> {
        return when (val result = walletApiService.getActiveCurrencies()) {
            is Either.Left -> Either.Left(result.value)
            is Either.Right -> {
                val currencies = result.value.currencies
                // Each plain ISO code string from the service is turned into a Currency through
                // fromIsoCode.
                val mappedList = currencies.map { Currency.fromIsoCode(it) }
                Either.Right(mappedList)
            }
        }
    }

    suspend fun getPublicWalletStatus(): Either<Failure, WalletStatus> {
        // No user wallet is queried here, so the balance is always zero, and the bounds come only
        // from the settings entry for EUR.
        return when (val result = settingsRepository.getSettings(false)) {
            is Either.Left -> Either.Left(result.value)
            is Either.Right -> {
                // first throws NoSuchElementException if the settings hold no EUR entry.
                val limit = result.value.currencies
                    .first { it.isoCode == Currency.EUR.isoCode }
                val newInstance = WalletStatus(
                    minAmount = Money(limit.minAmount, limit.isoCode),
                    balance = Money(0.0, limit.isoCode),
                    maxAmount = Money(limit.maxAmount, limit.isoCode)
                )
                Either.Right(newInstance)
            }
        }
    }

    suspend fun getStatus(allCurrencies: Boolean): Either<Failure, HomeWalletStatus> {
        return when (val result = walletApiService.getAllActiveCurrenciesForUser(allCurrencies)) {
            is Either.Left -> Either.Left(result.value)
            is Either.Right -> {
                val status = result.value
                // Each active currency becomes a Default account that holds its own balance and
                // that balance converted into the default currency.
                val accounts = status.activeCurrencies.map {
                    Account.Default(
                        balance = Money(
                            amount = it.amount,
                            currencyIsoCode = it.currencyIsoCode
                        ),
                        balanceInDefaultCurrency = Money(
                            amount = it.amountInDefaultCurrency,
                            currencyIsoCode = it.defaultCurrencyIsoCode
                        )
                    )
                }.toMutableList<Account>()

                // The default account must be found before the Total account is inserted. Total is
                // also in the default currency, so searching afterwards would return Total
                // instead. This step throws if no active currency matches the default currency
                // code.
                val defaultAccount: Account =
                    accounts.first { it.balance.currency.isoCode == status.defaultCurrencyIsoCode }
                // Total is placed at index 0, ahead of the per-currency accounts, and holds the
                // same amount as totalBalance below.
                accounts.add(
                    0,
                    Account.Total(
                        balance =
                        Money(
                            amount = status.totalAmountInDefaultCurrency,
                            currencyIsoCode = status.defaultCurrencyIsoCode
                        )
                    )
                )
                val newInstance = HomeWalletStatus(
                    defaultAccount = defaultAccount,
                    accounts = accounts,
                    totalBalance = Money(
                        amount = status.totalAmountInDefaultCurrency,
                        currencyIsoCode = status.defaultCurrencyIsoCode
                    ),
                    cardSecureTransactionId = status.cardSecureTransactionID,
                )
                Either.Right(newInstance)
            }
        }
    }

    suspend fun getTransactionStatus(): Either<Failure, String> {
        // The list fetch asks for all currencies only to read the card-secure transaction ID,
        // which becomes an empty string when the response has none.
        return when (val result = walletApiService.getAllActiveCurrenciesForUser(true)) {
            is Either.Left -> Either.Left(result.value)
            is Either.Right -> Either.Right(result.value.cardSecureTransactionID.orEmpty())
        }
    }

    suspend fun getWalletActiveCurrencies(): Either<Failure, List<Currency>> {
        return when (val result = walletApiService.getAllActiveCurrenciesForUser(false)) {
            is Either.Left -> Either.Left(result.value)
            is Either.Right -> {
                val currencies = result.value.activeCurrencies
                // Only currencies the user actually holds are returned, which differs from
                // getExchangeRateActiveCurrencies.
                val mappedList = currencies.map { Currency.fromIsoCode(it.currencyIsoCode) }
                Either.Right(mappedList)
            }
        }
    }

    suspend fun getWalletStatus(currencyCode: String): Either<Failure, WalletStatus> {
        return when (val result = walletApiService.getAllActiveCurrenciesForUser(false)) {
            is Either.Left -> Either.Left(result.value)
            is Either.Right -> {
                // If the user holds no account in currencyCode, a zero balance is used, and both
                // branches start with bounds of 0 and Double.MAX_VALUE.
                val status = result.value.activeCurrencies.firstOrNull {
                    it.currencyIsoCode == currencyCode
                }?.let {
                    WalletStatus(
                        minAmount = Money(0.0, currencyCode),
                        balance = Money(it.amount, it.currencyIsoCode),
                        maxAmount = Money(Double.MAX_VALUE, currencyCode)
                    )
                } ?: WalletStatus(
                    minAmount = Money(0.0, currencyCode),
                    balance = Money(0.0, currencyCode),
                    maxAmount = Money(Double.MAX_VALUE, currencyCode)
                )
                // The bounds are narrowed only when settings are already cached; no fetch happens
                // here. For example, if USD is not held and the cached USD entry has a min of 5
                // and a max of 1000, the result is a balance of 0 USD with bounds of 5 and 1000.
                Either.Right(
                    settingsRepository.readCachedSettings()?.let { settings ->
                        status.updateMinMax(settings.currencies)
                    } ?: status
                )
            }
        }
    }

    /**
     * Matches the settings entry by the balance's currency and keeps the balance unchanged. If no
     * entry matches, the receiver is returned as it is, so its default bounds survive.
     */
    private fun WalletStatus.updateMinMax(currencies: List<Settings.Currency>): WalletStatus =
        currencies.firstOrNull { it.isoCode == this.balance.currency.isoCode }?.let {
            WalletStatus(
                minAmount = Money(it.minAmount, it.isoCode),
                maxAmount = Money(it.maxAmount, it.isoCode),
                balance = this.balance
            )
        } ?: this

    companion object
}
