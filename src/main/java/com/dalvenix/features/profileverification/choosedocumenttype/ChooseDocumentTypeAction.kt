/*
 * Describes the one-off events the choose-document-type view model emits for the screen to act on:
 * opening country search, starting document capture, or showing the restricted-document
 * disclaimer.
 */
package com.dalvenix.features.profileverification.choosedocumenttype

import com.dalvenix.libraries.videoverification.VerificationOptionCountry
import com.dalvenix.libraries.videoverification.VerificationOptionDocument

internal sealed interface ChooseDocumentTypeAction {
    data class OpenCountrySearch(
        val countries: List<VerificationOptionCountry>,
        val selectedCountry: VerificationOptionCountry?,
    ) : ChooseDocumentTypeAction

    data class LaunchCaptureFlow(
        val document: VerificationOptionDocument
    ) : ChooseDocumentTypeAction

    object OpenRestrictedDocumentDisclaimerDialog : ChooseDocumentTypeAction
}
