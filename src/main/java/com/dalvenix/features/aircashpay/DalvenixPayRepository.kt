/*
 * Confirms a scanned code and sets a code's amount through the API service, returning domain
 * results. Each method builds a request body and lets the signer fill its signature before the
 * call. A Left failure from the service is passed through unchanged, and a Right response is
 * mapped into a domain object.
 */
package com.dalvenix.features.aircashpay

import com.dalvenix.features.aircashpay.models.BarcodeData
import com.dalvenix.features.aircashpay.models.ConfirmCodeRequestBody
import com.dalvenix.features.aircashpay.models.ConfirmCodeResult
import com.dalvenix.features.aircashpay.models.SetCodeAmountRequestBody
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.signature.RequestSigner

class DalvenixPayRepository(
	private val signer: RequestSigner,
	val apiService: DalvenixPayApiService
) {
	suspend fun confirmCode(
		code: String,
		amount: Double,
		fee: Double,
		currencyIsoCode: String,
		description: String?
	): Either<Failure, ConfirmCodeResult> {
		// The body must hold every field before signing, because the signature is computed on it
		// afterwards.
		val confirmCodeRequestBody = ConfirmCodeRequestBody(code, amount, fee, currencyIsoCode, description)
		// Fills in the body's "signature" property
		signer.sign(confirmCodeRequestBody)

		// Only transactionId and callbackUrl from the response are kept in the result.
		return when (val result = apiService.confirmCode(confirmCodeRequestBody)) {
			is Either.Left -> Either.Left(result.value)
			is Either.Right -> Either.Right(
				with(result.value) {
					ConfirmCodeResult(transactionId, callbackUrl)
				}
			)
		}
	}


	suspend fun setCodeAmount(amount: BarcodeData.WithAmount): Either<Failure, BarcodeData.WithAmount> {
		val amountMoney = amount.money
		val requestBody = SetCodeAmountRequestBody(amount.id, amountMoney.amount, amountMoney.currency.isoCode)
		signer.sign(requestBody)

		return when (val result = apiService.setCodeAmount(requestBody)) {
			is Either.Left -> Either.Left(result.value)
			is Either.Right -> with(result.value) {
				// copy keeps the id and money from the input and replaces only the fee and total.
				// For example, fee 0.5 and totalAmount 10.5 with code "EUR" become Money(0.5,
				// "EUR") and Money(10.5, "EUR").
				Either.Right(
					amount.copy(
						fee = Money(fee, currencyIsoCode),
						total = Money(totalAmount, currencyIsoCode)
					)
				)
			}
		}

	}

	suspend fun setCodeAmount(amount: BarcodeData.WithoutAmount): Either<Failure, BarcodeData.WithoutAmount> {
		// With no money set, the method returns UnknownError at once, with no signing and no
		// request.
		val amountMoney = amount.money ?: return Either.Left(Failure.UnknownError)
		val amountRequestBody = SetCodeAmountRequestBody(amount.id, amountMoney.amount, amountMoney.currency.isoCode)
		signer.sign(amountRequestBody)

		return when (val result = apiService.setCodeAmount(amountRequestBody)) {
			is Either.Left -> Either.Left(result.value)
			is Either.Right -> with(result.value) {
				Either.Right(
					amount.copy(
						fee = Money(fee, currencyIsoCode),
						total = Money(totalAmount, currencyIsoCode)
					)
				)
			}
		}
	}
}
