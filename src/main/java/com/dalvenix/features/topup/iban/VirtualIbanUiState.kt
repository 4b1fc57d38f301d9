/*
 * Holds the screen's input values and derives its display fields once, at construction, from the
 * names and account status.
 */
package com.dalvenix.features.topup.iban

import com.dalvenix.features.topup.WalletData
import com.dalvenix.libraries.core.user.PersonalInfoStatus
import com.dalvenix.libraries.iban.VirtualIbanAccountStatus

data class VirtualIbanUiState(
    val walletData: WalletData = WalletData(),
    val personalInfoStatus: PersonalInfoStatus,
    val bic: String?,
    val iban: String?,
    val firstName: String?,
    val lastName: String?,
    val status: VirtualIbanAccountStatus?,
) {
    /**
     * With firstName "Ana" and a null lastName this yields "Ana " with a trailing space.
     */
    val fullName: String = "${firstName.orEmpty()} ${lastName.orEmpty()}"

    /**
     * A missing status counts as needing allocation, the same as UNALLOCATED, RESERVED or FAILED.
     */
    val needsAllocation: Boolean = status == null ||
            status == VirtualIbanAccountStatus.UNALLOCATED ||
            status == VirtualIbanAccountStatus.RESERVED ||
            status == VirtualIbanAccountStatus.FAILED

    /**
     * Only PENDING sets this, so isPending and needsAllocation are never both true.
     */
    val isPending: Boolean = status != null && status == VirtualIbanAccountStatus.PENDING
}
