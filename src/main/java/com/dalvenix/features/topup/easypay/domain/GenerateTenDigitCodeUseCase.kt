/*
 * Generates an EasyPay digit code on the IO dispatcher by looking up the user's location, then
 * building and signing a request and calling the API. The reply is mapped into Money values and a
 * DigitCode. A failed location lookup still sends the request, just without a location.
 */
package com.dalvenix.features.topup.easypay.domain

import com.dalvenix.features.topup.easypay.data.GetEasyPayDigitCodeRequest
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.locations.UsersLocationRepository
import com.dalvenix.libraries.paymentcodes.DigitCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GenerateTenDigitCodeUseCase(
    private val repository: EasyPayRepository,
    private val locationRepository: UsersLocationRepository
) : EasyPayUseCases.GenerateTenDigitCode {
    override suspend fun invoke(params: EasyPayUseCases.GenerateTenDigitCodeParams): Either<Failure, EasyPayPaymentResponse> =
        withContext(Dispatchers.IO) {
            // The location is optional; a failed lookup sends no location
            val locationResult = locationRepository.getUsersLocation().await()
            // Only a Right result yields a location, and its value is cast to a nullable String; a
            // Left leaves the location null.
            val usersLocation = if (locationResult is Either.Right) locationResult.value as String? else null
            val easyPayRequest = GetEasyPayDigitCodeRequest(params.amount, params.currencyIsoCode)
            repository.requestSigner.sign(easyPayRequest)
            val result = repository.apiService.getEasyPayDigitCode(easyPayRequest, usersLocation)
            // A Left from the API is returned unchanged, so its Failure reaches the caller.
            if (result is Either.Left) {
                result
            } else {
                val response = (result as Either.Right).value
                // A missing amount or fee becomes 0.0 in the reply's currency. For example, fee
                // null with currency EUR gives Money(0.0, EUR).
                val amount = Money(response.amount ?: .0, response.currency)
                val fee = Money(response.fee ?: .0, response.currency)
                val digitCode = DigitCode(response.code, response.codeValidForMinutes)
                Either.Right(
                    EasyPayPaymentResponse(
                        digitCode = digitCode,
                        amount = amount,
                        fee = fee
                    )
                )
            }
        }
}
