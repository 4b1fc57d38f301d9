package com.dalvenix.libraries.privateservices.models

/**
 * The app screen a partner opens, named by the partner's walletScreenName (matched without regard to case);
 * any other name is UNKNOWN.
 */
enum class ServiceScreenName {
    MasterPartner,
    LoyaltyCards,
    Parking,
    GamingPartner,
    Binance,
    Enc,
    Deposit,
    InAppPay,
    Coupons,
    TurkeyPayment,
    HrTelecom,
    UNKNOWN;

    companion object {
        fun from(screenName: String?): ServiceScreenName = getScreenName(screenName)

        fun getScreenName(screenName: String?): ServiceScreenName =
            values().firstOrNull { it != UNKNOWN && it.name.equals(screenName, ignoreCase = true) } ?: UNKNOWN
    }
}
