/*
 * Ties each push notification kind to the string a notification carries, so a received type
 * resolves to one constant.
 */
package com.dalvenix.libraries.core

/**
 * The push notification types, matched by the "type" extra against [key].
 */
enum class NotificationType(val key: String) {
    REGISTER_STEP1("registerStep1"),
    REGISTER_STEP2("registerStep2"),
    TRANSACTION("transaction"),
    NEWS("news"),
    TRANSACTION_TEMPLATE("transactionTemplate"),
    VERIFICATION_COMPLETED("verificationCompleted"),
    PROFILE_VERIFICATION("profileVerification"),
    CARD_SECURE("cardSecure"),
    CARD_SECURE_ONLINE("cardSecureOnline"),
    CARD_SECURE_ATM("cardSecureAtm"),
    CARD_LIMITS("cardLimits"),
    /**
     * Here the key differs from the constant name, so lookups must go by key, not by name.
     */
    GIVEAWAY_CODE("cashPotCongratulations"),
    APP_RATE("appRate"),
    TOP_UP_FAILED("topUpFailed"),
    TOP_UP_SUCCESS("topUpSuccess"),
    CASH_IN_SUCCESS("cashInSuccess")
}
