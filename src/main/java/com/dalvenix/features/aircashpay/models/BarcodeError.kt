package com.dalvenix.features.aircashpay.models

/**
 * Errors of a read or paid code that BarcodeErrorHandler shows: the API's error codes as
 * DalvenixPayViewModel maps them, and the scanning errors.
 */
enum class BarcodeError {
    INVALID_BARCODE,
    INSUFFICIENT_BALANCE,
    VERIFY_PROFILE,
    REWARD_ALREADY_RECEIVED,
    REWARD_ONLY_FOR_FIRST_COUPON,
    UNUSED_BON,
    UNKNOWN,
    AUTHENTICATION_LOCK,
    SPENT_LIMIT_REACHED,
    PROFILE_UNVERIFIED,
    TABLET_NOT_SUPPORTED,
    DEVICE_NOT_SUPPORTED,
    APP_OUT_DATED,
    UNKNOWN_BARCODE_ERROR,
}
