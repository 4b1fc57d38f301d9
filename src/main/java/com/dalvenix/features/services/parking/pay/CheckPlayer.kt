/*
 * Builds a check-player request on the IO dispatcher, signs it with the user's RSA key and sends
 * it through the parking API. The signed string is made from the body's selected properties. The
 * signature is set on the body by reflection only after that, just before the call.
 */
package com.dalvenix.features.services.parking.pay

import com.dalvenix.features.services.CheckPlayerBody
import com.dalvenix.libraries.signature.RequestSigner
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.full.declaredMemberProperties
import kotlin.reflect.full.memberProperties

internal suspend fun ParkingPayViewModel.checkPlayer(): Either<Failure, ParkingCheckPlayerResponse> =
    withContext(Dispatchers.IO) {
        // Inside this constructor call, data refers to the view model's data, not to this local.
        val data = CheckPlayerBody(
            data.city.companyId,
            buildPaymentParams()
        )
        val signer = parkingRepository.signer
        // The RSA key is loaded once from the user data and cached on the signer
        if (signer.rsaKey == null) {
            signer.rsaKey = signer.userDataRepository.loadUserData().rsaKey
        }
        val rsa = signer.rsaKey!!
        val fields = signer.stringRepresentationCreator.filterSignatureProperties(CheckPlayerBody::class.declaredMemberProperties)
            .associateBy(
                { signer.stringRepresentationCreator.getSerialName(it) },
                { signer.stringRepresentationCreator.stringRepresentation(data, it) }).toSortedMap()

        // Keys are sorted before they are lowercased, and null values become empty, so {B=1,
        // a=null} gives "b=1&a=".
        val toBeSigned =
            fields.map { (k, v) -> k.lowercase() + "=" + (v ?: "") }.joinToString("&").trim()

        val signature = signer.signer.sign(toBeSigned, rsa)

        // first throws unless some property has the serial name signature.
        val property =
            CheckPlayerBody::class.memberProperties.first { RequestSigner.getSerialName(it) == "signature" }
        (property as KMutableProperty1<CheckPlayerBody, String?>).set(data, signature)
        parkingRepository.apiService.checkPlayer(data)
    }
