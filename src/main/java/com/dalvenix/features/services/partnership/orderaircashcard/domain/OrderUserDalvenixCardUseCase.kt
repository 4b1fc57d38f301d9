/*
 * Orders a card on the IO dispatcher. It builds a request body from the parameters and signs it
 * with the user's RSA key. It writes the signature back into the body by reflection, then sends
 * the body through the repository's API service. Signing has to come before the send because the
 * body carries its own signature.
 */
package com.dalvenix.features.services.partnership.orderaircashcard.domain

import com.dalvenix.features.services.partnership.orderaircashcard.data.OrderUserDalvenixCardBody
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.signature.RequestSigner
import com.nimbusds.jose.jwk.RSAKey
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.full.declaredMemberProperties
import kotlin.reflect.full.memberProperties
import java.util.Locale
import java.util.TreeMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OrderUserDalvenixCardUseCase constructor(val repository: OrderDalvenixCardRepository) :
    OrderDalvenixCardUseCases.OrderUserDalvenixCard {
    override suspend fun invoke(params: OrderDalvenixCardUseCases.OrderUserCardParams): Either<Failure, Unit> {
        return withContext(Dispatchers.IO) {
            val body = OrderUserDalvenixCardBody(
                partnerId = params.partnerId,
                countryIsoCode = params.countryIsoCode,
                address = params.address,
                city = params.cityName,
                zipCode = params.zipCode,
                userPartnerEmail = params.email,
                userPartnerUsername = params.username,
            )
            val requestSigner = repository.signer
            // The RSA key is loaded lazily and cached in the signer
            if (requestSigner.rsaKey == null) {
                requestSigner.rsaKey = requestSigner.userDataRepository.loadUserData().rsaKey
            }
            // If loadUserData returned no key, this assertion throws a NullPointerException.
            val rsaKey: RSAKey = requestSigner.rsaKey!!
            val creator = requestSigner.stringRepresentationCreator
            val properties = creator.filterSignatureProperties(OrderUserDalvenixCardBody::class.declaredMemberProperties)
            // Maps each property's serial name to its string value taken from body. The TreeMap
            // sorts by the original names before they are lower-cased, and null values become
            // empty, so {zipCode=1, city=A} yields "city=A&zipcode=1".
            val values = properties.associate { property ->
                creator.getSerialName(property) to creator.stringRepresentation(body, property)
            }
            // Signed data: key-sorted "key=value" pairs with lower-cased keys, joined by '&'
            val representation = TreeMap(values)
                .map { (key, value) -> "${key.lowercase(Locale.ROOT)}=${value ?: ""}" }
                .joinToString("&")
                .trim()
            val signature = requestSigner.signer.sign(representation, rsaKey)
            // Finds the property whose serial name is "signature" and sets it reflectively. first
            // throws NoSuchElementException when no such property exists, and the cast assumes
            // that property is mutable.
            @Suppress("UNCHECKED_CAST")
            val signatureProperty = OrderUserDalvenixCardBody::class.memberProperties
                .first { RequestSigner.getSerialName(it) == "signature" } as KMutableProperty1<OrderUserDalvenixCardBody, Any>
            signatureProperty.set(body, signature)
            repository.apiService.orderCard(body)
        }
    }
}
