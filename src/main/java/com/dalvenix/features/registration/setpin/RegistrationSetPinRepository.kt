/*
 * Completes the PIN step of registration. It requires the shared RegistrationData to hold an
 * application id, secret key and RSA key. It then sends a signed SetPinBody through
 * RegistrationApiService. On success it saves a UserData record with unverified personal info and
 * the phone's country code, then stores the pin on RegistrationData.
 */
package com.dalvenix.features.registration.setpin

import com.dalvenix.features.registration.RegistrationApiService
import com.dalvenix.features.registration.shared.RegistrationData
import com.dalvenix.features.registration.shared.SetPinBody
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.core.PinHasher
import com.dalvenix.libraries.core.user.PersonalInfoStatus
import com.dalvenix.libraries.core.user.UserData
import com.dalvenix.libraries.core.user.UserDataRepository
import com.dalvenix.libraries.customersupport.CustomerSupportRepository
import com.dalvenix.libraries.signature.RequestSigner

class RegistrationSetPinRepository(
    private val registrationData: RegistrationData,
    private val requestSigner: RequestSigner,
    private val registrationApiService: RegistrationApiService,
    private val userDataRepository: UserDataRepository,
    private val customerSupportRepository: CustomerSupportRepository
) {

    suspend fun setPin(
        pin: String,
        phoneNumber: String
    ): Either<Failure, Unit> {

        // Incomplete registration data is logged through its toString and reported as
        // UnknownError, and no request is sent.
        if (registrationData.applicationId.isEmpty() || registrationData.secretKey.isEmpty() || registrationData.rsaKey == null) {
            Logger.logException(IllegalStateException(this.registrationData.toString()))
            return Either.Left(Failure.UnknownError)
        }

        // The body carries only the output of PinHasher.hashPin; the plain pin is kept only on
        // RegistrationData.
        val body = SetPinBody(
            registrationData.applicationId,
            PinHasher.hashPin(pin),
            registrationData.referrerId
        )

        // The early return above already handled a null rsaKey.
        val key = registrationData.rsaKey!!

        // Signs the sorted body fields and writes the result into body.signature
        requestSigner.sign(body, key)

        when (val result = registrationApiService.setPin(body)) {
            is Either.Right -> {
                val phoneInputViewHelper =
                    customerSupportRepository.phoneInputViewHelper
                val data = UserData(
                    registrationData.applicationId,
                    registrationData.secretKey,
                    registrationData.rsaKey!!,
                    PersonalInfoStatus.NotVerified.instance,
                    phoneNumber,
                    phoneInputViewHelper.getCountryForNumber(phoneNumber).iso2Code
                )
                userDataRepository.saveUserData(data)
                // This is set only after a successful call and save, so a Left result leaves pin
                // untouched.
                this.registrationData.pin = pin
                return Either.Right(Unit)
            }

            is Either.Left -> {
                // The API's Failure is passed through unchanged.
                return result
            }
        }
    }
}
