package com.dalvenix.libraries.iban

/**
 * The virtual IBAN's state, as the status code of GetVirtualIbanBankAccountData names it. The top-up
 * screen offers allocation for UNALLOCATED, RESERVED and FAILED and waits on PENDING.
 */
enum class VirtualIbanAccountStatus(val code: Int) {
    UNALLOCATED(0),
    RESERVED(1),
    PENDING(2),
    ACTIVE(3),
    FAILED(4),
}
