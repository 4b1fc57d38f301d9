/*
 * Builds signed request bodies for payout codes, calls PaymentCodesApiService, and turns
 * successful responses into plain values. Signing loads the user's RSA key into the shared
 * RequestSigner the first time it is needed. It then builds a canonical string from the body's
 * signature properties sorted by serial name, signs that string, and writes the result into the
 * body's signature property by reflection. ATM and one-time payout codes are signed here, while
 * the cash payment and cash payout calls expect a body that is already signed, for instance by
 * createSignedBody.
 */
package com.dalvenix.libraries.paymentcodes

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.signature.RequestSigner
import com.nimbusds.jose.jwk.RSAKey
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.full.declaredMemberProperties
import kotlin.reflect.full.memberProperties

class PaymentCodesRepository(
    private val apiService: PaymentCodesApiService,
    private val requestSigner: RequestSigner
) {

    /**
     * Copies the amount and the currency's ISO code into a new body and fills in its signature
     * before returning it.
     */
    fun createSignedBody(amount: Money): GenerateCodeBody {
        val body = GenerateCodeBody(
            amount = amount.amount,
            currencyIsoCode = amount.currency.isoCode
        )

        // The key is cached on the signer, so only the first call loads user data. If the loaded
        // key is also null, the !! below throws a NullPointerException.
        if (requestSigner.rsaKey == null) requestSigner.rsaKey =
            requestSigner.userDataRepository.loadUserData().rsaKey
        val rsaKey: RSAKey = requestSigner.rsaKey!!

        val creator = requestSigner.stringRepresentationCreator
        // Each signature property maps its serial name to its string value. The entries are sorted
        // by name, written as lowercase name=value with null values left empty, joined with &,
        // trimmed and signed. For example, properties b=2 and a=null give a=&b=2. Sorting happens
        // before lowercasing and is case-sensitive, so Zeta sorts before alpha.
        val signature =
            creator.filterSignatureProperties(GenerateCodeBody::class.declaredMemberProperties)
                .fold(mutableMapOf<String, String?>()) { map, prop ->
                    map[creator.getSerialName(prop)] =
                        creator.stringRepresentation(body, prop)
                    map
                }
                .toSortedMap(compareBy { it })
                .map { "${it.key.lowercase()}=${it.value ?: ""}" }
                .joinToString(separator = "&")
                .trim()
                .let {
                    requestSigner.signer.sign(
                        message = it,
                        rsaKey = rsaKey
                    )
                }

        // The signature property is found by its serialized name and written reflectively
        @Suppress("UNCHECKED_CAST")
        (GenerateCodeBody::class.memberProperties
            .first { RequestSigner.getSerialName(it) == "signature" } as KMutableProperty1<GenerateCodeBody, Any>)
            .set(body, signature)

        return body
    }

    /**
     * Returns the code and its validity in minutes as a pair, and a Left from the service is
     * returned unchanged.
     */
    suspend fun generateAtmPayoutCode(
        amount: Money,
        location: String
    ): Either<Failure, Pair<String, Int>> {
        val body = createSignedBody(amount)

        val result = apiService.generateAtmPayoutCode(
            body,
            location
        )
        if (result is Either.Left) return result
        val response = (result as Either.Right).value
        return Either.Right(
            Pair(
                response.code,
                response.validForMinutes
            )
        )
    }

    /**
     * Signs a body that holds only the prepared transaction id, using the same steps as
     * createSignedBody, and wraps the code and its validity in a DigitCode.
     */
    suspend fun generateOneTimePayoutCode(
        transactionId: String,
        location: String
    ): Either<Failure, DigitCode> {
        val body = GenerateOneTimeCodeBody(
            preparedTransactionId = transactionId
        )

        // This is the same cached key load as in createSignedBody, with the same exception if no
        // key is found.
        if (requestSigner.rsaKey == null) requestSigner.rsaKey =
            requestSigner.userDataRepository.loadUserData().rsaKey
        val rsaKey: RSAKey = requestSigner.rsaKey!!

        val creator = requestSigner.stringRepresentationCreator
        val signature =
            creator.filterSignatureProperties(GenerateOneTimeCodeBody::class.declaredMemberProperties)
                .fold(mutableMapOf<String, String?>()) { map, prop ->
                    map[creator.getSerialName(prop)] =
                        creator.stringRepresentation(body, prop)
                    map
                }
                .toSortedMap(compareBy { it })
                .map { "${it.key.lowercase()}=${it.value ?: ""}" }
                .joinToString(separator = "&")
                .trim()
                .let {
                    requestSigner.signer.sign(
                        message = it,
                        rsaKey = rsaKey
                    )
                }

        // Here and in createSignedBody, first throws a NoSuchElementException if no property has
        // the serial name signature. The cast assumes that property is a var.
        @Suppress("UNCHECKED_CAST")
        (GenerateOneTimeCodeBody::class.memberProperties
            .first { RequestSigner.getSerialName(it) == "signature" } as KMutableProperty1<GenerateOneTimeCodeBody, Any>)
            .set(body, signature)

        val result = apiService.generateOneTimePayoutCode(
            body,
            location
        )
        // A failure from the service is returned unchanged, and only a Right is unwrapped below.
        if (result is Either.Left) return result
        val response = (result as Either.Right).value
        return Either.Right(DigitCode(response.code, response.validForMinutes))
    }

    /** Whether [amount] of [currency] is within the payout limits of [feeType], and the most that can be paid out. */
    suspend fun getMaxPayoutAmount(feeType: FeeType, amount: Double, currency: String) =
        apiService.getMaxPayoutAmount(feeType.value, amount, currency)

    /** A cash top-up: the prepared transaction and its code for a signed [body]. */
    suspend fun generateOneTimeBeneficiaryCode(body: GenerateCodeBody, location: String) =
        apiService.generateCashPaymentCode(body, location)

    /** A cash payout: the prepared transaction and its code for a signed [body]. */
    suspend fun createCashPayoutPaymentId(body: GenerateCodeBody, location: String) =
        apiService.generatePayoutCode(body, location)
}
