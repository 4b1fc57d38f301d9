package com.dalvenix.libraries.affiliate

/**
 * The state of an invited contact; AffiliateContactView shows one view per position, in this order.
 */
enum class AffiliateUserStatus(val code: Int) {
    NOT_INVITED(0),
    INVITED(1),
    EXISTING_USER(2),
    INVITED_BY_OTHER(3),
    IN_PROGRESS(4),
    COMPLETED(5),
    TRANSACTION_FAILED(6)
}
