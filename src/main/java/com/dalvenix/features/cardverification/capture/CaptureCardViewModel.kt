/*
 * Holds the card-verification data holder and two one-shot events, which CaptureCardFragment
 * observes to navigate back or continue.
 */
package com.dalvenix.features.cardverification.capture

import com.dalvenix.features.cardverification.CardVerificationDataHolder
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.SingleLiveEvent

class CaptureCardViewModel(val dataHolder: CardVerificationDataHolder): BaseViewModel() {

  val backEvent = SingleLiveEvent<Unit>()
  val continueEvent = SingleLiveEvent<Unit>()
}
