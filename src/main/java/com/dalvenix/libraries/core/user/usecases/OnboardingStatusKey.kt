package com.dalvenix.libraries.core.user.usecases

/** The onboarding screens shown once; [value] is the preference key of the "already shown" flag. */
enum class OnboardingStatusKey(val value: String) {
    SERVICE_FAVORED("onboarding_service_favored"),
    SUCCESS_REGISTER("onboarding_success_register"),
    PARKING_VEHICLE_ADDED("onboarding_parking_vehicle_added"),
    ENC_ACCOUNT_ADDED("onboarding_enc_account_added"),
    TURKEY_ACCOUNT_ADDED("onboarding_turkey_account_added")
}
