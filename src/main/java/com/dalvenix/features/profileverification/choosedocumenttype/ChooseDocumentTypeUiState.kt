/*
 * Immutable snapshot of the screen: the chosen country and document, whether that country is
 * restricted, and whether the continue button is enabled.
 */
package com.dalvenix.features.profileverification.choosedocumenttype

import com.dalvenix.libraries.videoverification.VerificationOptionCountry
import com.dalvenix.libraries.videoverification.VerificationOptionDocument

internal data class ChooseDocumentTypeUiState(
    val selectedCountry: VerificationOptionCountry?,
    val selectedDocument: VerificationOptionDocument?,
    val isFromRestrictedCountry: Boolean,
    val isButtonEnabled: Boolean,
) {
    companion object {
        /**
         * Starting state before options load, with nothing selected and the button disabled.
         */
        val EMPTY = ChooseDocumentTypeUiState(
            selectedCountry = null,
            selectedDocument = null,
            isFromRestrictedCountry = false,
            isButtonEnabled = false,
        )
    }
}
