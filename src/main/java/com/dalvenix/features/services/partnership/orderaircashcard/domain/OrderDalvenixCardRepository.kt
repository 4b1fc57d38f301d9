/*
 * Builds signed request bodies for two partner calls, sends them through the API service and turns
 * the replies into domain objects. Both methods run the same steps in a fixed order. They create
 * the body, load the RSA key into the shared signer if it is missing, and build a sorted string
 * from the body's properties by reflection. Then they sign that string and write the signature
 * into the body before the service call, which sends that same body. A Left reply is passed
 * through as is, and a Right reply is mapped field by field.
 */
package com.dalvenix.features.services.partnership.orderaircashcard.domain

import com.dalvenix.features.services.partnership.orderaircashcard.data.GetUserDalvenixCardOrdersBody
import com.dalvenix.features.services.partnership.orderaircashcard.data.OrderDalvenixCardApiService
import com.dalvenix.features.services.partnership.orderaircashcard.data.VerifyUserBody
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.signature.RequestSigner
import java.util.Locale
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.full.declaredMemberProperties
import kotlin.reflect.full.memberProperties

class OrderDalvenixCardRepository(
    val apiService: OrderDalvenixCardApiService,
    val signer: RequestSigner,
) {
    /**
     * userId becomes the body's only constructor argument; the use case passes the partner id
     * here.
     */
    suspend fun getUserDalvenixCardOrders(userId: String): Either<Failure, UserDalvenixCardOrders> {
        val body = GetUserDalvenixCardOrdersBody(userId)
        // Sign the body: sorted "key=value" pairs with lower-cased keys, joined by '&', stored in its "signature" property
        if (signer.rsaKey == null) {
            // The key is cached on the shared signer, so only the first call without a key loads
            // user data, and later calls from either method reuse it.
            signer.rsaKey = signer.userDataRepository.loadUserData().rsaKey
        }
        // The !! throws a NullPointerException before any request is sent if the loaded user data
        // also had no key.
        val rsaKey = signer.rsaKey!!
        val creator = signer.stringRepresentationCreator
        // toSortedMap orders by serial names before they are lower-cased, so "Zip" sorts ahead of
        // "amount" and the result reads "zip=...&amount=...". A null value yields "key=", and two
        // properties with the same serial name keep only the later one.
        val dataToSign = creator.filterSignatureProperties(GetUserDalvenixCardOrdersBody::class.declaredMemberProperties)
            .associate { property -> creator.getSerialName(property) to creator.stringRepresentation(body, property) }
            .toSortedMap()
            .map { (key, value) -> "${key.lowercase(Locale.ROOT)}=${value ?: ""}" }
            .joinToString("&")
            .trim()
        val signature = signer.signer.sign(dataToSign, rsaKey)
        // The property is matched by serial name, not Kotlin name. first throws
        // NoSuchElementException if no property has that name, and the cast only succeeds if the
        // property is mutable.
        @Suppress("UNCHECKED_CAST")
        (GetUserDalvenixCardOrdersBody::class.memberProperties
            .first { RequestSigner.getSerialName(it) == "signature" } as KMutableProperty1<GetUserDalvenixCardOrdersBody, Any>)
            .set(body, signature)
        val response = apiService.fetchUserCardOrders(body)
        return if (response is Either.Left) {
            response
        } else {
            val ordersResponse = (response as Either.Right).value
            Either.Right(
                UserDalvenixCardOrders(
                    cardOrders = ordersResponse.cardOrders.map { response ->
                        UserDalvenixCardOrder(
                            orderedDate = response.orderedDate,
                            countryCode = response.countryIsoCode,
                            address = response.address,
                            city = response.city,
                            zipCode = response.zipCode,
                            status = when (response.status) {
                                // Only status 2 means sent; every other code, including unknown
                                // ones, maps to ORDERED.
                                2 -> UserDalvenixCardOrder.UserCardOrderStatus.SENT
                                else -> UserDalvenixCardOrder.UserCardOrderStatus.ORDERED
                            }
                        )
                    },
                    cardOrderLimitReached = ordersResponse.cardOrderLimitReached,
                )
            )
        }
    }

    suspend fun verifyUser(
        params: OrderDalvenixCardUseCases.VerifyUserParams
    ): Either<Failure, UserProfileInfo> {
        val body =
            VerifyUserBody(params.partnerId, params.customParameters)
        // Sign the body: sorted "key=value" pairs with lower-cased keys, joined by '&', stored in its "signature" property
        if (signer.rsaKey == null) {
            // This key is shared with getUserDalvenixCardOrders, so whichever method runs first
            // does the load.
            signer.rsaKey = signer.userDataRepository.loadUserData().rsaKey
        }
        val rsaKey = signer.rsaKey!!
        val creator = signer.stringRepresentationCreator
        val dataToSign = creator.filterSignatureProperties(VerifyUserBody::class.declaredMemberProperties)
            .associate { property -> creator.getSerialName(property) to creator.stringRepresentation(body, property) }
            .toSortedMap()
            .map { (key, value) -> "${key.lowercase(Locale.ROOT)}=${value ?: ""}" }
            .joinToString("&")
            .trim()
        val signature = signer.signer.sign(dataToSign, rsaKey)
        @Suppress("UNCHECKED_CAST")
        (VerifyUserBody::class.memberProperties
            .first { RequestSigner.getSerialName(it) == "signature" } as KMutableProperty1<VerifyUserBody, Any>)
            .set(body, signature)
        val response = apiService.verifyUser(body)
        return if (response is Either.Left) {
            response
        } else {
            val verifyResponse = (response as Either.Right).value
            // UserProfileInfo takes its arguments by position, with email before countryName, the
            // reverse of the response's field order.
            Either.Right(
                UserProfileInfo(
                    verifyResponse.firstName,
                    verifyResponse.lastName,
                    verifyResponse.email,
                    verifyResponse.countryName
                )
            )
        }
    }
}
