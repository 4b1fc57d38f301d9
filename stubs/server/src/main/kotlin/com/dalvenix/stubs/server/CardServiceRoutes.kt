// API stand-in routes around the user's cards: loyalty cards (the catalogue, the user's own, add and delete), and saved
// cards blocked until the user sends a photo of the card (then validated). A card received is in PaymentCardRoutes.kt.
package com.dalvenix.stubs.server

import java.util.UUID
import kotlinx.serialization.json.JsonPrimitive

internal fun ApiServer.cardServiceRoutes() {
    route("GET", "api/LoyaltyCards/GetLoyaltyCards", authorized = true) {
        state.services.loyaltyCardTypes.map { mapOf("loyaltyCardID" to it.id, "name" to it.name, "logoUrl" to loyaltyLogo(it), "color" to it.color) }
    }
    route("GET", "api/LoyaltyCards/GetMyLoyaltyCards", authorized = true) {
        state.services.loyaltyCards.filter { it.user == user }.map { card ->
            val type = state.services.loyaltyCardTypes.firstOrNull { it.id == card.typeId }
            mapOf("myCardID" to card.id, "name" to card.name, "logoUrl" to type?.let { loyaltyLogo(it) }, "color" to type?.color,
                "code" to card.code, "codeType" to card.codeType)
        }
    }
    // A card of the catalogue or another one (no loyaltyCardID); the user's card with the same myCardID is replaced.
    route("POST", "api/LoyaltyCards/AddCard", authorized = true) {
        val (name, code) = listOf("name", "code").map { string(it).trim().ifEmpty { fail(400, 400, "error_field_required", it) } }
        val typeId = (body["loyaltyCardID"] as? JsonPrimitive)?.content?.toLongOrNull()
        if (typeId != null && state.services.loyaltyCardTypes.none { it.id == typeId }) fail(400, 400, "error_general", "loyaltyCardID")
        val id = stringOrNull("myCardID")?.takeIf { it.isNotBlank() } ?: UUID.randomUUID().toString()
        state.services.loyaltyCards.removeIf { it.user == user && it.id == id }
        state.services.loyaltyCards += LoyaltyCard(id, user, name, code, stringOrNull("codeType"), typeId)
        Unit
    }
    route("POST", "api/LoyaltyCards/DeleteCard", authorized = true) {
        if (!state.services.loyaltyCards.removeIf { it.user == user && it.id == string("myCardID") }) fail(404, 404, "error_general", "myCardID")
        Unit
    }
    route("GET", "api/v3/Account/CheckIfBlocked", authorized = true) {
        val blocked = blockedCards()
        mapOf("cardBlocked" to blocked.isNotEmpty(), "blockedCards" to blocked.map {
            mapOf("creditCardType" to it.type, "maskedCreditCard" to it.mask, "userCreditCardID" to it.id)
        })
    }
    // The photo must be stored; the user's first blocked saved card (the one the app shows) waits no more for a
    // document: it is being validated.
    route("POST", "api/PaymentMethod/SaveUserCardDocument", authorized = true) {
        if (!stored(string("documentPath")) && !stored(string("fileName"))) fail(400, 400, "error_general", "documentPath")
        val card = blockedCards().firstOrNull() ?: fail(400, 400, "error_general")
        card.status = CREDIT_CARD_VALIDATION
        Unit
    }
}

/** The user's saved cards blocked until he sends a photo of the card, in the order GetCreditCardPaymentMethods lists them. */
private fun Call.blockedCards() =
    state.creditCards.filter { it.user == user && it.status == CREDIT_CARD_BLOCKED }.sortedByDescending { it.isDefault }

private fun Call.loyaltyLogo(type: LoyaltyCardType) = "${baseUrl}images/loyalty/${type.id}.png"
