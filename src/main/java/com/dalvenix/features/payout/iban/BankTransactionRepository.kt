/*
 * Wraps BankTransactionApiService, reducing each successful response to the one field callers need
 * and passing failures through unchanged. A withdrawal is signed before it is sent. The signer's
 * RSA key is loaded from user data on first use and then kept on the signer, so later calls reuse
 * it. The request body's properties are turned into a sorted key=value string and signed, and the
 * signature is then written back into the body by reflection.
 */
package com.dalvenix.features.payout.iban

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.signature.RequestSigner
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.full.declaredMemberProperties
import kotlin.reflect.full.memberProperties

class BankTransactionRepository(
    private val signer: RequestSigner,
    private val apiService: BankTransactionApiService
) {

    /**
     * The result is nullable even on success, as it carries the response's iban field as is.
     */
    suspend fun getUserIban(): Either<Failure, String?> =
        when (val response = apiService.getUserIban()) {
            is Either.Left -> Either.Left(response.value)
            is Either.Right -> Either.Right(response.value.iban)
        }

    suspend fun requestWithdraw(money: Money, iban: String, hashedLocation: String): Either<Failure, String> {
        val requestBody = RequestIbanWithdrawBody(
            amount = money.amount,
            currencyIsoCode = money.currency.isoCode,
            iban = iban
        )
        // retrieve key if not fetched
        if (signer.rsaKey == null) signer.rsaKey = signer.userDataRepository.loadUserData().rsaKey
        // create signature
        signer.rsaKey!!.let { rsaKey ->
            with(signer.stringRepresentationCreator) {
                // filterSignatureProperties decides which properties are signed, and serial names
                // become keys. Sorting runs before lowercasing and is case-sensitive: keys b and A
                // with values 1 and null sort as A, b and give a=&b=1.
                filterSignatureProperties(RequestIbanWithdrawBody::class.declaredMemberProperties)
                    .associate { propertyName ->
                        getSerialName(propertyName) to stringRepresentation(
                            requestBody, propertyName
                        )
                    } // returns dict
                    .toSortedMap() // sort keys
                    .map { (key, value) -> "${key.lowercase()}=${value ?: ""}" } // create key=value
                    .joinToString("&") // join key=values
                    .trim()
                    .let { signer.signer.sign(it, rsaKey) } // create signature
                    .also { signature ->
                        // set signature value on request
                        (RequestIbanWithdrawBody::class.memberProperties
                            .first { RequestSigner.getSerialName(it) == "signature" }
                                as KMutableProperty1<RequestIbanWithdrawBody, Any>)
                            .set(requestBody, signature)
                    }
            }
        }

        // Of a successful response, only the transaction id is returned.
        return when (val response = apiService.requestIbanWithdraw(
            requestIbanWithdrawBody = requestBody,
            location = hashedLocation
        )) {
            is Either.Left -> Either.Left(response.value)
            is Either.Right -> Either.Right(response.value.transactionId)
        }
    }

    /**
     * Only the server's validity flag is returned, and it may be null.
     */
    suspend fun validateIban(iban: String): Either<Failure, Boolean?> =
        when (val response = apiService.validateIban(iban = iban)) {
            is Either.Left -> Either.Left(response.value)
            is Either.Right -> Either.Right(response.value.isIbanValid)
        }
}
