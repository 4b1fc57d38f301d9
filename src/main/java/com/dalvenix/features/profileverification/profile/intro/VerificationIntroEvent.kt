/*
 * Intro-screen event type whose only case opens the document-type chooser.
 */
package com.dalvenix.features.profileverification.profile.intro

sealed interface VerificationIntroEvent {
    data object OpenChooseDocumentTypeScreen: VerificationIntroEvent
}
