/*
 * Holds the personal info status that triggers navigation to success.
 */
package com.dalvenix.features.recoveraccount.setpin

import com.dalvenix.libraries.core.user.PersonalInfoStatus

data class RecoverAccountSetPinUiState(
    val personalInfoStatus: PersonalInfoStatus,
)
