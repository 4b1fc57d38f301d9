/*
 * Models the app settings payload decoded with kotlinx.serialization and maps each country
 * configuration's numeric transaction method to a typed TransactionMethod. Whenever a
 * CountryConfiguration is built, including during decoding, its transactionMethod is derived once
 * from the code and describeCode through TransactionMethod.fromCode. getSupportedCurrencies then
 * finds a configuration by comparing that derived value with a caller's method, usually one of the
 * companion instance singletons, and returns its currency limits. TransactionMethod equality rests
 * on concrete class plus numeric code, which keeps the variants that share code 30 distinct.
 */
package com.dalvenix.libraries.settings.model

import com.dalvenix.libraries.core.Language
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class Settings(
    val referralPromotionActive: Boolean,
    val countries: List<Country>,
    val currencies: List<Currency>,
    val forceUpdateDays: Int?,
    val defaultCultureName: String?,
    val enableAffiliate: Boolean,
    val activeLanguages: List<Language>,
    val countryConfiguration: List<CountryConfiguration>,
    val useIdentityServer: Boolean,
    val videoVerificationCodeLength: Int,
    val showClosestLocations: Boolean?
) {

    /**
     * Callers pass a TransactionMethod such as CardPayment.instance. The comparison uses the
     * overridden equals, so any CardPayment with code 11 matches, not only that same object.
     */
    fun getSupportedCurrencies(transactionMethod: TransactionMethod): List<SupportedCurrency> {
        // This matches on the derived method, so code-30 configurations are told apart by
        // their describeCode, and the first matching entry is taken.
        // If nothing matches, the result is an empty list.
        val configuration =
            countryConfiguration.find { it.transactionMethod == transactionMethod }
        // A configuration that is found but lists no currencies also yields an empty list, so the
        // result alone does not show whether a configuration existed.
        return configuration?.supportedCurrencies ?: listOf()
    }

    @Serializable
    data class Country(
        val isoCode: String,
        val disablePersonTransactions: Boolean
    )

    @Serializable
    data class Currency(
        val isoCode: String,
        val minAmount: Double,
        val maxAmount: Double
    )

    /**
     * The JSON key transactionMethod is read into transactionMethodCode, which leaves the name
     * transactionMethod free for the typed value below. oneTimeDigitCodeEnabled, isNew and
     * checkTransactionRequirements fall back to false when the payload omits them.
     */
    @Serializable
    data class CountryConfiguration(
        @SerialName("transactionMethod")
        val transactionMethodCode: Int,
        val supportedCurrencies: List<SupportedCurrency>,
        val oneTimeDigitCodeEnabled: Boolean? = false,
        val describeCode: String?,
        val isNew: Boolean = false,
        val checkTransactionRequirements: Boolean = false
    ) {
        /**
         * This value is neither read from nor written to JSON. It is recomputed from the
         * constructor values each time an instance is built, so copy() with a new code or
         * describeCode also gets a matching value. Example: code 30 with describeCode "blik" gives
         * BlikPayment.instance.
         */
        @Transient
        val transactionMethod = TransactionMethod.fromCode(transactionMethodCode, describeCode)
    }

    /**
     * These are per-method currency limits; the JSON key currencyIsoCode fills isoCode, and
     * precision may be null.
     */
    @Serializable
    data class SupportedCurrency(
        @SerialName("currencyIsoCode")
        val isoCode: String,
        val minAmount: Double,
        val maxAmount: Double,
        val minVerifiedAmount: Double,
        val maxVerifiedAmount: Double,
        val precision: Double?
    )

    /**
     * Every subclass constructor accepts describeCode, but the base class keeps only
     * transactionMethodCode as a property. As a result, instances can differ only by their
     * concrete class and their code.
     */
    sealed class TransactionMethod(
        val transactionMethodCode: Int,
        describeCode: String?
    ) {

        /**
         * This is the fallback for codes that fromCode does not list. Each call makes a new
         * instance, but two Other values with the same code compare equal.
         */
        class Other(transactionMethodCode: Int, describeCode: String?) :
            TransactionMethod(transactionMethodCode, describeCode)

        class W2WTransaction(transactionMethodCode: Int, describeCode: String?) :
            TransactionMethod(transactionMethodCode, describeCode) {
            companion object {
                /**
                 * This shared singleton is returned by fromCode for code 1, and the companions
                 * below follow the same pattern with their own codes.
                 */
                val instance = W2WTransaction(1, null)
            }
        }

        class CashPayment(transactionMethodCode: Int, describeCode: String?) :
            TransactionMethod(transactionMethodCode, describeCode) {
            companion object {
                val instance = CashPayment(10, null)
            }
        }

        class CardPayment(transactionMethodCode: Int, describeCode: String?) :
            TransactionMethod(transactionMethodCode, describeCode) {
            companion object {
                val instance = CardPayment(11, null)
            }
        }

        class PaysafePayment(transactionMethodCode: Int, describeCode: String?) :
            TransactionMethod(transactionMethodCode, describeCode) {
            companion object {
                val instance = PaysafePayment(12, null)
            }
        }

        class AbonPayment(transactionMethodCode: Int, describeCode: String?) :
            TransactionMethod(transactionMethodCode, describeCode) {
            companion object {
                val instance = AbonPayment(13, null)
            }
        }

        class IbanPayment(transactionMethodCode: Int, describeCode: String?) :
            TransactionMethod(transactionMethodCode, describeCode) {
            companion object {
                val instance = IbanPayment(14, null)
            }
        }

        class VirtualIbanPayment(transactionMethodCode: Int, describeCode: String?) :
            TransactionMethod(transactionMethodCode, describeCode) {
            companion object {
                val instance = VirtualIbanPayment(16, null)
            }
        }

        class DimocoPayment(transactionMethodCode: Int, describeCode: String?) :
            TransactionMethod(transactionMethodCode, describeCode) {
            companion object {
                val instance = DimocoPayment(15, null)
            }
        }

        class EasyPayPayment(transactionMethodCode: Int, describeCode: String?) :
            TransactionMethod(transactionMethodCode, describeCode) {
            companion object {
                val instance = EasyPayPayment(31, null)
            }
        }

        class CashPayout(transactionMethodCode: Int, describeCode: String?) :
            TransactionMethod(transactionMethodCode, describeCode) {
            companion object {
                val instance = CashPayout(20, null)
            }
        }

        class AtmPayout(transactionMethodCode: Int, describeCode: String?) :
            TransactionMethod(transactionMethodCode, describeCode) {
            companion object {
                val instance = AtmPayout(21, null)
            }
        }

        class IbanPayout(transactionMethodCode: Int, describeCode: String?) :
            TransactionMethod(transactionMethodCode, describeCode) {
            companion object {
                val instance = IbanPayout(22, null)
            }
        }

        class EasyPayPayout(transactionMethodCode: Int, describeCode: String?) :
            TransactionMethod(transactionMethodCode, describeCode) {
            companion object {
                val instance = EasyPayPayout(34, null)
            }
        }

        class EpsPayment(transactionMethodCode: Int, describeCode: String?) :
            TransactionMethod(transactionMethodCode, describeCode) {
            companion object {
                /**
                 * Code 30 is shared with Giropay, Blik and Banklinq. These instances still compare
                 * unequal because equals checks the concrete class before the code.
                 */
                val instance = EpsPayment(30, "eps")
            }
        }

        class GiropayPayment(transactionMethodCode: Int, describeCode: String?) :
            TransactionMethod(transactionMethodCode, describeCode) {
            companion object {
                val instance = GiropayPayment(30, "giropay")
            }
        }

        class BlikPayment(transactionMethodCode: Int, describeCode: String?) :
            TransactionMethod(transactionMethodCode, describeCode) {
            companion object {
                val instance = BlikPayment(30, "blik")
            }
        }

        class BanklinqPayment(transactionMethodCode: Int, describeCode: String?) :
            TransactionMethod(transactionMethodCode, describeCode) {
            companion object {
                /**
                 * Banklinq is the fallback for code 30, so fromCode(30, null) or any unlisted
                 * describeCode also returns this instance.
                 */
                val instance = BanklinqPayment(30, "banklinq")
            }
        }

        class CurrencyExchange(transactionMethodCode: Int, describeCode: String?) :
            TransactionMethod(transactionMethodCode, describeCode) {
            companion object {
                /**
                 * CurrencyExchange sits outside the 10s payment and 20s payout groups and has code
                 * 27.
                 */
                val instance = CurrencyExchange(27, null)
            }
        }

        /**
         * Two methods are equal when they are the same concrete subclass with the same code, and
         * describeCode plays no part. Example: EpsPayment.instance and GiropayPayment.instance
         * both carry code 30, but their classes differ, so they are unequal; EpsPayment(30, "x")
         * would equal EpsPayment.instance.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Comparing javaClass rejects null and any object that is not the identical subclass,
            // so the cast on the next line cannot fail.
            if (javaClass != other?.javaClass) return false
            other as TransactionMethod
            if (transactionMethodCode != other.transactionMethodCode) return false
            return true
        }

        /**
         * This is consistent with equals, since equal values always share a code. The code-30
         * variants all hash to 30 and are told apart only by equals, which matters when they are
         * used as map or set keys.
         */
        override fun hashCode(): Int {
            return transactionMethodCode
        }

        companion object {
            /**
             * This maps a payload code to its singleton, and only code 30 consults describeCode,
             * matched case-sensitively by string equality. For example, fromCode(30, "EPS") does
             * not match "eps" and returns BanklinqPayment.instance. Any unlisted code, such as 99,
             * produces a new Other holding that code.
             */
            fun fromCode(transactionMethodCode: Int, describeCode: String?): TransactionMethod =
                when (transactionMethodCode) {
                    1 -> W2WTransaction.instance
                    10 -> CashPayment.instance
                    11 -> CardPayment.instance
                    12 -> PaysafePayment.instance
                    13 -> AbonPayment.instance
                    14 -> IbanPayment.instance
                    16 -> VirtualIbanPayment.instance
                    // Codes 15 and 16 appear out of numeric order; because a when branch matches
                    // by value, their order here does not change the result.
                    15 -> DimocoPayment.instance
                    // Code 30 is shared by several methods, told apart by describeCode
                    30 -> when (describeCode) {
                        "eps" -> EpsPayment.instance
                        "giropay" -> GiropayPayment.instance
                        "blik" -> BlikPayment.instance
                        else -> BanklinqPayment.instance
                    }
                    // EasyPay uses 31 for payment and 34 for payout, and both are kept separate
                    // from the 20s payout codes below.
                    31 -> EasyPayPayment.instance
                    20 -> CashPayout.instance
                    21 -> AtmPayout.instance
                    22 -> IbanPayout.instance
                    34 -> EasyPayPayout.instance
                    27 -> CurrencyExchange.instance
                    else -> Other(transactionMethodCode, describeCode)
                }
        }
    }
}
