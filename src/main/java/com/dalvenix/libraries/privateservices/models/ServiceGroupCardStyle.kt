package com.dalvenix.libraries.privateservices.models

/**
 * How a partner's card is drawn in its group list, sent as serviceByGroupCardStyles; no or an unknown value
 * gives PARTNERSHIP_NONE. A partnership card (any style but none) shows the cash-pot tag, or else the secondary
 * action that orders a payment card through the partner.
 */
enum class ServiceGroupCardStyle(val value: Int) {
    PARTNERSHIP_NONE(0),
    PARTNERSHIP_CASH_POT(1),
    PARTNERSHIP_CARD_ORDER(2);

    companion object {
        fun fromValue(value: Int?): ServiceGroupCardStyle = values().firstOrNull { it.value == value } ?: PARTNERSHIP_NONE
    }
}
