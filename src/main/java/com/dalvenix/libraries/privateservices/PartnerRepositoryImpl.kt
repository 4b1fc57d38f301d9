/*
 * Turns partner repository calls into partnerApiService requests and maps the Either results into
 * the app's models. Reads either pass straight through or are enriched: the group list is keyed by
 * the current territory, and detail responses are merged with data the caller supplies into a
 * PrivateService. Writes that change favourites or a partner's additional info are signed first.
 * The RSA key is lazily cached on requestSigner, the body's properties are flattened into a sorted
 * string and signed, and the signature is written back into the body by reflection before sending.
 * Errors from the service pass through map untouched.
 */
package com.dalvenix.libraries.privateservices

import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.privateservices.models.ManageFavoritesRequestBody
import com.dalvenix.libraries.privateservices.models.PrivateService
import com.dalvenix.libraries.privateservices.models.FirstPayoutPrizeInfo
import com.dalvenix.libraries.privateservices.models.PrivateServiceBasicInfo
import com.dalvenix.libraries.privateservices.models.PrivateServicesBasicInfo
import com.dalvenix.libraries.privateservices.models.ServicePredefinedValues
import com.dalvenix.libraries.privateservices.models.ServiceScreenName
import com.dalvenix.libraries.privateservices.models.UpdatePartnerAdditionalInfoBody
import com.dalvenix.libraries.signature.RequestSigner
import com.dalvenix.libraries.territory.GetTerritoryUseCase
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.full.declaredMemberProperties
import kotlin.reflect.full.memberProperties
import java.util.Locale

/**
 * Holds no state of its own, but the rsaKey assigned on requestSigner persists on that object
 * across calls.
 */
class PartnerRepositoryImpl(
    private val requestSigner: RequestSigner,
    private val partnerApiService: PartnerApiService,
    private val getTerritoryUseCase: GetTerritoryUseCase
) : PartnerRepository {
    override suspend fun getPartnerBasicInfo(masterPartnerId: String): Either<ApiErrorModel, PrivateServicesBasicInfo> {
        // Locale.US keeps the upper-casing independent of the device locale, so a code such as
        // "tr" always becomes "TR" and picks up no locale-specific letters.
        val territory = getTerritoryUseCase().code.uppercase(Locale.US)
        return partnerApiService.getPartnersByGroupBasicInfo(territory, masterPartnerId)
    }

    override suspend fun updatePartnerAdditionalInfo(
        partnerId: String,
        additionalInfo: String
    ): Either<ApiErrorModel, Unit> {
        val postData = UpdatePartnerAdditionalInfoBody(partnerId, additionalInfo)
        // The key is read from stored user data only while the signer has none cached; later calls
        // reuse the cached value.
        if (requestSigner.rsaKey == null) {
            requestSigner.rsaKey = requestSigner.userDataRepository.loadUserData().rsaKey
        }
        // If user data also yields no key, this throws NullPointerException before any request is
        // made.
        val rsaKey = requestSigner.rsaKey!!
        val creator = requestSigner.stringRepresentationCreator
        // Sorted, lower-cased "key=value" pairs of the body's properties form the string to sign
        val unsignedForm = creator
            .filterSignatureProperties(UpdatePartnerAdditionalInfoBody::class.declaredMemberProperties)
            .associate { creator.getSerialName(it) to creator.stringRepresentation(postData, it) }
            .toSortedMap()
            .map { (key, value) -> key.lowercase(Locale.ROOT) + "=" + (value ?: "") }
            .joinToString("&")
            .trim()
        // The form is built before the signature is set, so it reflects the body as constructed
        // from partnerId and additionalInfo.
        val signature = requestSigner.signer.sign(unsignedForm, rsaKey)
        // Finds the property whose serial name is "signature". first throws NoSuchElementException
        // if there is none, and the cast fails unless that property is mutable.
        @Suppress("UNCHECKED_CAST")
        val signatureProperty = UpdatePartnerAdditionalInfoBody::class.memberProperties
            .first { RequestSigner.getSerialName(it) == "signature" } as KMutableProperty1<UpdatePartnerAdditionalInfoBody, Any>
        signatureProperty.set(postData, signature)
        // Sends the body with the signature filled in; on success the Unit result carries no data.
        return partnerApiService.updatePartnerAdditionalInfo(postData)
    }

    /**
     * Uses only the detail endpoint, so fields the basic-info list would supply, such as
     * card-order country and group card style, stay at the constructor defaults.
     */
    override suspend fun loadPartnerDetail(
        partnerID: String,
        isFavorite: Boolean
    ): Either<ApiErrorModel, PrivateService> {
        // The detail response carries no description or commercial, so both are blank. The logo falls
        // back to "" and isFavorite simply mirrors the caller's flag.
        return partnerApiService.getPartnerDetail(partnerID).map {
            PrivateService(
                logoUrl = it.partnerScreenInfo?.logoUrl ?: "",
                description = "",
                commercial = "",
                currencyIsoCode = it.currencyIsoCode,
                partnerID = partnerID,
                screenName = it.screenName,
                partnerScreenInfo = it.partnerScreenInfo,
                predefinedValues = it.predefinedValues,
                minAmount = it.minAmount,
                maxAmount = it.maxAmount,
                partnerOutOfService = it.partnerOutOfService,
                partnerOutOfServiceDescription = it.partnerOutOfServiceDescription,
                partnerOutOfServiceTryLater = it.partnerOutOfServiceTryLater,
                acmcCardOrder = it.acmcCardOrder,
                isFavorite = isFavorite
            )
        }
    }

    override suspend fun manageFavorite(
        partnerID: String,
        isFavorite: Boolean
    ): Either<ApiErrorModel, Unit> {
        // Runs the same signing sequence as updatePartnerAdditionalInfo on the favourite request.
        // isFavorite is the state to store, not the current one.
        val postData = ManageFavoritesRequestBody(partnerID, isFavorite)
        if (requestSigner.rsaKey == null) {
            requestSigner.rsaKey = requestSigner.userDataRepository.loadUserData().rsaKey
        }
        val rsaKey = requestSigner.rsaKey!!
        val creator = requestSigner.stringRepresentationCreator
        // Sorted, lower-cased "key=value" pairs of the body's properties form the string to sign
        val unsignedForm = creator
            .filterSignatureProperties(ManageFavoritesRequestBody::class.declaredMemberProperties)
            .associate { creator.getSerialName(it) to creator.stringRepresentation(postData, it) }
            .toSortedMap()
            .map { (key, value) -> key.lowercase(Locale.ROOT) + "=" + (value ?: "") }
            .joinToString("&")
            .trim()
        val signature = requestSigner.signer.sign(unsignedForm, rsaKey)
        @Suppress("UNCHECKED_CAST")
        val signatureProperty = ManageFavoritesRequestBody::class.memberProperties
            .first { RequestSigner.getSerialName(it) == "signature" } as KMutableProperty1<ManageFavoritesRequestBody, Any>
        signatureProperty.set(postData, signature)
        return partnerApiService.manageFavorites(postData)
    }

    /**
     * Uses the flag already in the basic info as the target state, so callers must set isFavorite
     * to the new value before calling.
     */
    override suspend fun manageFavorite(privateService: PrivateServiceBasicInfo) =
        manageFavorite(privateService.partnerID, privateService.isFavorite)

    /**
     * Passes the IBAN through unchanged; a valid check shows only as a Right holding Unit.
     */
    override suspend fun checkTrIban(iban: String): Either<ApiErrorModel, Unit> =
        partnerApiService.checkTrIban(iban)

    /**
     * Signs and sends the same body as updatePartnerAdditionalInfo, then returns the given service
     * updated locally instead of fetching it again.
     */
    override suspend fun updateService(service: PrivateService, partnerId: String, partnerInfo: String): Either<ApiErrorModel, PrivateService> {
        val postData = UpdatePartnerAdditionalInfoBody(partnerId, partnerInfo)
        if (requestSigner.rsaKey == null) {
            requestSigner.rsaKey = requestSigner.userDataRepository.loadUserData().rsaKey
        }
        val rsaKey = requestSigner.rsaKey!!
        val creator = requestSigner.stringRepresentationCreator
        // Sorted, lower-cased "key=value" pairs of the body's properties form the string to sign
        val unsignedForm = creator
            .filterSignatureProperties(UpdatePartnerAdditionalInfoBody::class.declaredMemberProperties)
            .associate { creator.getSerialName(it) to creator.stringRepresentation(postData, it) }
            .toSortedMap()
            .map { (key, value) -> key.lowercase(Locale.ROOT) + "=" + (value ?: "") }
            .joinToString("&")
            .trim()
        val signature = requestSigner.signer.sign(unsignedForm, rsaKey)
        @Suppress("UNCHECKED_CAST")
        val signatureProperty = UpdatePartnerAdditionalInfoBody::class.memberProperties
            .first { RequestSigner.getSerialName(it) == "signature" } as KMutableProperty1<UpdatePartnerAdditionalInfoBody, Any>
        signatureProperty.set(postData, signature)
        return partnerApiService.updatePartnerAdditionalInfo(postData).map {
            // Without existing predefined values, EMPTY is the base, so partnerInfo still lands in
            // additionalInfo. On error, map passes the ApiErrorModel through and no copy is made.
            val currentPredefinedValues = service.predefinedValues ?: ServicePredefinedValues.EMPTY
            // Only paramsString changes; every other field of the service and of its predefined
            // values is kept. For example, with predefinedValues null and partnerInfo "a=1", the
            // result holds EMPTY with paramsString "a=1".
            service.copy(
                predefinedValues = currentPredefinedValues.copy(
                    paramsString = partnerInfo
                )
            )
        }
    }

    override suspend fun getPartnersByFavorite(): Either<ApiErrorModel, List<PrivateServiceBasicInfo>> {
        // The favourites endpoint returns only favourites, so each item is marked true whatever
        // flag the response held.
        return partnerApiService.getPartnersByFavorite().map { list -> list.map { it.copy(isFavorite = true) } }
    }

    override suspend fun getFirstPayoutPrizeInfo(
        partnerID: String,
        partnerAccount: String
    ): Either<ApiErrorModel, FirstPayoutPrizeInfo> {
        // Pure pass-through; both identifiers are forwarded as given.
        return partnerApiService.getFirstPayoutPrizeInfo(partnerID, partnerAccount)
    }

    /**
     * Unlike loadPartnerDetail, this overrides nothing. It takes the logo, texts, screen name,
     * card-order country, card style and favourite flag from the basic info, and the detail
     * response supplies the currency, the amounts, the out-of-service state and the remaining
     * screen fields.
     */
    suspend fun getPrivateService(partner: PrivateServiceBasicInfo): Either<ApiErrorModel, PrivateService> {
        val partnerId = partner.partnerID
        return partnerApiService.getPartnerDetail(partnerId).map {
            // A missing iconUrl becomes "" rather than null.
            PrivateService(
                logoUrl = partner.iconUrl.orEmpty(),
                description = partner.description,
                commercial = partner.commercial,
                currencyIsoCode = it.currencyIsoCode,
                partnerID = partner.partnerID,
                screenName = partner.screenName,
                partnerScreenInfo = it.partnerScreenInfo,
                predefinedValues = it.predefinedValues,
                minAmount = it.minAmount,
                maxAmount = it.maxAmount,
                partnerOutOfService = it.partnerOutOfService,
                partnerOutOfServiceDescription = it.partnerOutOfServiceDescription,
                partnerOutOfServiceTryLater = it.partnerOutOfServiceTryLater,
                acmcCardOrder = it.acmcCardOrder,
                cardOrderCountryIsoCode = partner.cardOrderCountryIsoCode,
                groupCardStyle = partner.serviceGroupCardStyle,
                isFavorite = partner.isFavorite
            )
        }
    }

    override fun isScreenAvailable(service: PrivateService): Boolean {
        // A service counts as available when its screenName maps to any known ServiceScreenName;
        // names that resolve to UNKNOWN are reported as unavailable.
        return ServiceScreenName.getScreenName(service.screenName) != ServiceScreenName.UNKNOWN
    }
}
