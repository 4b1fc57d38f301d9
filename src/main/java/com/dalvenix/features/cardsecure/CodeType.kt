package com.dalvenix.features.cardsecure

/** Which block of GetTransactionAuthInfo a transaction fills, by its transactionAuthType code. */
enum class CodeType(val code: Int) {
    CARD_REDEMPTION(1),
    ABONENT_REDEMPTION(2),
    AC_PAY_REDEMPTION(3),
    TOKEN_REDEMPTION(4),
    QUESTIONNAIRE_REQUEST(5),
    CASH_DEPOSIT_REQUEST(6),
    UNKNOWN_REQUEST(0)
}
