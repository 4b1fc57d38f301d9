// API stand-in routes of the signed-in user's home, settings and profile: the feed, the support number, reviews,
// language, territory, the virtual IBAN, the e-mail address, the PIN and deactivating the app.
package com.dalvenix.stubs.server

import java.math.BigInteger

/** ChangePin's answer to a wrong old PIN. */
const val WRONG_OLD_PIN = 1130

/** Digits after the check digits of an IBAN, per country. */
private val BBAN_LENGTH = mapOf("AT" to 16, "DE" to 18, "HR" to 17, "PL" to 24)

private fun virtualIbanCountry(user: User) = user.territory.takeIf { it in BBAN_LENGTH } ?: "DE"

/** A user's own IBAN in his territory's country, its number made from his phone number. */
internal fun virtualIban(user: User): String {
    val country = virtualIbanCountry(user)
    val bban = digits(user.phone).takeLast(BBAN_LENGTH.getValue(country)).padStart(BBAN_LENGTH.getValue(country), '0')
    val check = 98 - BigInteger(bban + country.map { it - 'A' + 10 }.joinToString("") + "00").mod(BigInteger.valueOf(97)).toInt()
    return "$country%02d$bban".format(check)
}

internal fun ApiServer.homeRoutes() {
    route("GET", "api/v3/Feed/GetFeed", authorized = true) {
        state.feed.filter { (it.territories.isEmpty() || user.territory in it.territories) && (!it.affiliate || state.enableAffiliate) }
            .map {
                mapOf("imageUrl" to "${baseUrl}images/feed/${state.feed.indexOf(it)}.png", "title" to it.title,
                    "subtitle" to it.subtitle, "buttonText" to "Learn more", "url" to it.url, "backgroundColour" to "#FFFFFF",
                    "textColour" to "#1A1A1A", "learnMoreTextColour" to "#0057B8", "partnerID" to it.partnerId,
                    "affiliateFeed" to it.affiliate, "feedWalletType" to it.walletType)
            }
    }
    route("GET", "api/Info/GetCustomerSupportNumberPublic") {
        mapOf("customerSupportPhoneNumber" to state.territories[query("countryCodeIso2").uppercase()]?.customerSupportPhone)
    }
    route("POST", "api/Review/SendReview", authorized = true) {
        state.reviews += user to string("review").trim().ifEmpty { fail(400, 400, "error_field_required", "review") }
        Unit
    }
    route("POST", "api/Localization/SetLanguage", authorized = true) {
        user.cultureName = state.languages.firstOrNull { it.cultureName == string("cultureName") }?.cultureName
            ?: fail(400, 400, "error_general", "cultureName")
        Unit
    }
    // A verified user's own IBAN (virtualIban).
    route("GET", "api/v2/BankTransaction/GetVirtualIbanBankAccountData", authorized = true) {
        if (user.personalInfoStatus != 1) return@route mapOf("status" to user.virtualIbanStatus)
        mapOf("iban" to virtualIban(user), "bic" to "DLVX${virtualIbanCountry(user)}21XXX", "firstName" to user.firstName,
            "lastName" to user.lastName, "status" to user.virtualIbanStatus)
    }
    route("POST", "api/v3/Account/EditProfile", authorized = true) {
        signedBody()
        val email = string("email").trim()
        if (!EMAIL.matches(email)) fail(400, 400, "email_not_valid")
        if (state.userByEmail(email).let { it != null && it != user }) fail(400, 10052, "error_general")
        user.email = email
        Unit
    }
    route("POST", "api/v2/Account/DeactivateApp", authorized = true) {
        user.status = UserStatus.DEACTIVATED
        Unit
    }
    route("POST", "api/v2/Account/ChangePin", authorized = true) {
        if (!string("oldPin").equals(user.pinHash, ignoreCase = true)) fail(400, WRONG_OLD_PIN, "error_general")
        user.pinHash = string("newPin").lowercase()
        Unit
    }
}
