package com.dalvenix.features.aircashpay.models

/**
 * What a read code is, from ReadCodeResponse's codeType number (1 to 6); any other number is UNKNOWN.
 */
enum class CodeType {
    CODE_WITH_AMOUNT,
    CODE_WITH_PENDING_AMOUNT,
    CODE_WITHOUT_AMOUNT,
    REWARD_CODE,
    CODE_WITH_ALIAS_PAN,
    CODE_WITH_EXCHANGEABLE_AMOUNT,
    UNKNOWN,
}
