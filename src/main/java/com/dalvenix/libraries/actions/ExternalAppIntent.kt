/*
 * Turns incoming key/value extras and deep-link URIs into values of one sealed, parcelable type
 * that the app can act on. Each case is either a singleton object or a class holding the id, URL,
 * amount or Uri needed for that action. extractData chooses a case from the "type" entry of a
 * string map and reads further keys for that type, while parseUri chooses one from a Uri's path
 * segments. Both return null when required data is absent, logging an exception in some of those
 * paths but not all. launcherExtraKeys is a fixed array of extra names.
 */
package com.dalvenix.libraries.actions

import android.net.Uri
import android.os.Parcelable
import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.core.NotificationType
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.privateservices.models.ParkingPayData
import kotlinx.parcelize.Parcelize

/**
 * Being sealed makes a when over these cases exhaustive; Parcelable lets any case be stored in a
 * Bundle or Intent extra.
 */
sealed class ExternalAppIntent : Parcelable {

    /**
     * extractData returns this for a NotificationType it recognizes but has no dedicated branch
     * for.
     */
    @Parcelize object UnknownType : ExternalAppIntent()

    @Parcelize class DalvenixPay(val code: String) : ExternalAppIntent()
    @Parcelize object VerifyPersonalId : ExternalAppIntent()
    @Parcelize object ProfileVerification : ExternalAppIntent()
    @Parcelize object VerificationCompleted : ExternalAppIntent()

    @Parcelize object OpenTransactionsScreen : ExternalAppIntent()
    @Parcelize object OpenNewsScreen : ExternalAppIntent()
    @Parcelize class ShowAppReview(val money: Money) : ExternalAppIntent()
    @Parcelize class ParkingExpired(val data: ParkingPayData) : ExternalAppIntent()
    @Parcelize data object OpenRateAppDialog : ExternalAppIntent()

    @Parcelize class TransactionTemplate(val id: String) : ExternalAppIntent()
    @Parcelize class PartnerPayment(val uri: Uri) : ExternalAppIntent()
    @Parcelize class OpenNikulipeTransactionScreen(val url: String) : ExternalAppIntent()
    @Parcelize class OpenBinanceTransactionScreen(val url: String) : ExternalAppIntent()

    @Parcelize class OpenDalvenixCardLimits(val guid: String) : ExternalAppIntent()
    @Parcelize class OpenCardSecure(val transactionId: String) : ExternalAppIntent()
    @Parcelize class OpenGiveawayInfoScreen(val giveawayScreenParameters: GiveawayScreenParameters) : ExternalAppIntent()

    @Parcelize class OpenWebViewScreen(val url: String, val title: String) : ExternalAppIntent()

    companion object {
        fun extractData(map: Map<String, String>): ExternalAppIntent? {
            // An absent or unrecognized "type" string leaves type null, which leads to the logging
            // branch.
            val type = NotificationType.values().find { it.key == map["type"] }
            // notification types are matched by their NotificationType constant
            return when (type) {
                null -> {
                    // The whole map is flattened into the log message, e.g. {type=foo, id=7}
                    // becomes "type : foo, id : 7".
                    Logger.logException(with(map.entries.joinToString { "${it.key} : ${it.value}" }) {
                        Exception("No notification type received! Extras: { $this }")
                    })
                    null
                }
                NotificationType.TRANSACTION -> {
                    val prizeMoney = map["prizeMoney"]
                    val isoCode = map["currencyISOCode"]
                    // Only the exact string "true" enables the dialog; "True" or "1" lead to
                    // OpenTransactionsScreen.
                    val display = map["displayReviewDialog"] == "true"
                    when {
                        // All three conditions are needed, e.g. prizeMoney "5.5" and
                        // currencyISOCode "EUR" give ShowAppReview(Money(5.5, "EUR")), while
                        // prizeMoney "abc" falls back to the transactions screen.
                        display && prizeMoney?.toDoubleOrNull() != null && isoCode != null -> {
                            ShowAppReview(Money(prizeMoney.toDouble(), isoCode))
                        }
                        else -> OpenTransactionsScreen
                    }
                }
                NotificationType.NEWS -> {
                    val url = map["link"]
                    val title = map["title"]
                    when {
                        // If either link or title is missing, the generic news screen opens
                        // instead of the web view.
                        url != null && title != null -> OpenWebViewScreen(url, title)
                        else -> OpenNewsScreen
                    }
                }
                NotificationType.TRANSACTION_TEMPLATE -> {
                    val id = map["templateID"]
                    // Unlike the transaction and news branches, there is no fallback screen here:
                    // a missing templateID is logged and yields null.
                    if (id != null) TransactionTemplate(id)
                    else {
                        Logger.logException(Exception("No template ID received for transactionTemplate notification type!"))
                        null
                    }
                }
                NotificationType.VERIFICATION_COMPLETED -> VerificationCompleted
                NotificationType.PROFILE_VERIFICATION -> ProfileVerification
                // These three types open the same screen. A missing transactionId makes
                // extractData return null without logging.
                NotificationType.CARD_SECURE, NotificationType.CARD_SECURE_ONLINE, NotificationType.CARD_SECURE_ATM -> {
                    val requestId = map["transactionId"] ?: return null
                    OpenCardSecure(requestId)
                }
                // The return inside the argument exits extractData itself, so a missing guid
                // returns null without logging.
                NotificationType.CARD_LIMITS -> OpenDalvenixCardLimits(map["guid"] ?: return null)
                NotificationType.GIVEAWAY_CODE -> {
                    val partnerID = map["partnerID"]
                    // Only partnerID is required; title, subtitle and body default to empty
                    // strings.
                    if (partnerID != null) {
                        OpenGiveawayInfoScreen(
                            GiveawayScreenParameters(
                                partnerID,
                                map["title"] ?: "",
                                map["subtitle"] ?: "",
                                map["body"] ?: "",
                            )
                        )
                    } else {
                        Logger.logException(Exception("No partner ID received for cashPotCongratulations notification type!"))
                        null
                    }
                }
                NotificationType.APP_RATE -> OpenRateAppDialog
                else -> UnknownType
            }
        }

        fun parseUri(uri: Uri?): ExternalAppIntent? {
            uri ?: return null
            // Segments are lowercased, so matching ignores case. A path with one segment has the
            // same first and last segment, and a Uri with no path segments returns null without
            // logging.
            val first = uri.pathSegments?.firstOrNull()?.lowercase() ?: return null
            val last = uri.pathSegments?.lastOrNull()?.lowercase() ?: return null
            return when {
                // This is checked before any last-segment rule, so a path starting with acpay
                // always gives DalvenixPay whatever it ends with.
                first == "acpay" -> DalvenixPay(uri.toString())
                last == "verifypersonalid" -> VerifyPersonalId
                last == "partnerpayment" -> PartnerPayment(uri)
                last == "checkstatus" -> OpenNikulipeTransactionScreen(uri.toString())

                // these are from binance
                last == "returnurl" -> OpenBinanceTransactionScreen(uri.toString())
                // This segment is ignored on purpose, returning null with no log entry, unlike
                // unmatched segments.
                last == "cancelurl" -> null
                // Catches paths that end in acpay without starting with it.
                last == "acpay" -> DalvenixPay(uri.toString())

                else -> null.also {
                    Logger.logException(Exception("Unknown path segment: $last"))
                }
            }
        }

        @JvmField
        val launcherExtraKeys = arrayOf("appcloner_from_package", "startFromLauncher", "translatetitle", "profile", "from", "startfrom")
    }

}
