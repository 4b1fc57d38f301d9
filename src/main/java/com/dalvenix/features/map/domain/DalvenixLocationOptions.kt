package com.dalvenix.features.map.domain

/** What a location offers, as its details list it. */
enum class DalvenixLocationOptions {
    ATM_LOCATION,
    PAYMENT_AND_PAYOUT_LOCATION,
    PAYOUT_LOCATION,
    PAYMENT_LOCATION,
    ABON_LOCATION,
    DALVENIX_CARD_LOCATION
}
