// API stand-in routes: settings, territories, the user's profile, partner locations and the translation export.
package com.dalvenix.stubs.server

import java.time.Instant

internal fun ApiServer.accountRoutes() {
    route("GET", "api/Settings/GetSettings") {
        val outdated = state.latestAppVersion.let { it == null || olderVersion(query("appVersion"), it) }
        val territory = state.territories[query("countryCode").uppercase()]
        mapOf(
            "referralPromotionActive" to state.referralPromotionActive,
            "countries" to state.territories.filterValues { it.active }.map { (code, it) ->
                mapOf("isoCode" to code, "disablePersonTransactions" to it.disablePersonTransactions)
            },
            "currencies" to state.currencies.map { (code, it) ->
                mapOf("isoCode" to code, "minAmount" to it.minAmount, "maxAmount" to it.maxAmount)
            },
            "forceUpdateDays" to state.forceUpdateDays.takeIf { outdated },
            "defaultCultureName" to territory?.cultureName,
            "enableAffiliate" to state.enableAffiliate,
            "activeLanguages" to state.languages.map {
                mapOf("languageFlagUrl" to "${baseUrl}images/flags/${it.flagCountry}.png",
                    "cultureName" to it.cultureName, "languageName" to it.languageName)
            },
            "countryConfiguration" to territory?.methods.orEmpty().map { method ->
                mapOf(
                    "transactionMethod" to method.code,
                    "supportedCurrencies" to method.currencies.map {
                        mapOf("currencyIsoCode" to it.isoCode, "minAmount" to it.min, "maxAmount" to it.max,
                            "minVerifiedAmount" to it.minVerified, "maxVerifiedAmount" to it.maxVerified,
                            "precision" to 0.01)
                    },
                    "oneTimeDigitCodeEnabled" to method.oneTimeDigitCodeEnabled,
                    "describeCode" to method.describeCode,
                    "isNew" to method.isNew,
                    "checkTransactionRequirements" to method.checkTransactionRequirements,
                )
            },
            "useIdentityServer" to state.useIdentityServer,
            "videoVerificationCodeLength" to state.videoVerificationCodeLength,
            "showClosestLocations" to state.showClosestLocations,
        )
    }
    route("GET", "api/Territory/GetActiveTerritories") {
        state.territories.filterValues { it.active }.map { (code, it) -> mapOf("countryCode" to code, "name" to it.name) }
    }
    // The user's territory: one of the active ones, else refused.
    route("POST", "api/v3/Account/SetTerritory", authorized = true) {
        val code = string("countryCode").uppercase()
        if (state.territories[code]?.active != true) fail(400, 400, "error_general", code)
        user.territory = code
        Unit
    }
    route("GET", "api/v2/Account/GetProfile", authorized = true) {
        mapOf(
            "email" to user.email,
            "firstName" to user.firstName,
            "lastName" to user.lastName,
            "phoneNumber" to user.phone,
            "cardStatus" to user.cardStatus,
            "personalInfoStatus" to user.personalInfoStatus,
            "profileStatus" to user.profileStatus,
            "profileStatusInformation" to user.profileStatusInformation,
        )
    }
    route("POST", "api/v2/Account/UpdateFcmID", authorized = true) {
        signedBody()
        if (string("applicationID") != user.applicationId) fail(400, 400, "error_general")
        user.fcmId = string("fcmID")
        Unit
    }
    // Pages through the locations changed after lastSyncDateUTC (all of them without it), oldest change first.
    route("GET", "api/Locations/GetLocations") {
        val since = query["lastSyncDateUTC"]?.let { runCatching { Instant.parse(it) }.getOrNull() ?: fail(400, 400, "error_general") }
        val page = state.locations.values.filter { since == null || it.updated.isAfter(since) }
            .sortedBy { it.updated }.take(queryInt("pageSize"))
        mapOf(
            "lastSyncDateUTC" to (page.lastOrNull()?.updated ?: since)?.toString(),
            "locations" to page.map {
                mapOf("id" to it.id, "lat" to it.lat, "lng" to it.lng, "imageUrl" to it.imageUrl, "active" to it.active,
                    "paymentLocation" to it.payment, "payoutLocation" to it.payout, "atmLocation" to it.atm,
                    "dalvenixCardLocation" to it.card, "abonLocation" to it.abon)
            },
        )
    }
    // The translation service's export of every language (a stand-in for it; any project key is accepted).
    route("GET", "api/export/all.json") { state.translations }
    route("GET", "api/Locations/GetLocation") {
        val location = state.locations[query("locationID").toLongOrNull()] ?: fail(404, 404, "error_general")
        mapOf("postCodeAndCity" to location.postCodeAndCity, "workingHours" to location.workingHours,
            "addressLine" to location.addressLine, "partnerName" to location.partnerName)
    }
}

/** Whether version [a] comes before [b], comparing their numbers part by part ("1.9" < "1.10"). */
private fun olderVersion(a: String, b: String): Boolean {
    val (x, y) = listOf(a, b).map { v -> v.split('.', '-', ' ').mapNotNull { it.toIntOrNull() } }
    return (0 until maxOf(x.size, y.size)).map { x.getOrElse(it) { 0 } compareTo y.getOrElse(it) { 0 } }.firstOrNull { it != 0 } == -1
}
