/*
 * Lists the events a coupons partner screen reacts to: the button state, a success with an
 * optional partner redirect or an email address, a failed load, an unavailable-coupon dialog,
 * preselecting a row, opening a title and description screen, and an info message.
 */
package com.dalvenix.features.services.coupons

import androidx.annotation.StringRes
import com.dalvenix.features.services.R
import com.dalvenix.features.services.shared.data.RedirectToPartnerSite

sealed class CouponsPartnerEvent {
  data class ButtonState(val isEnabled: Boolean) : CouponsPartnerEvent()

  class Success(
    val transactionId: String,
    val customParameters: CustomParameters,
    val redirectToPartnerSite: RedirectToPartnerSite?,
  ) : CouponsPartnerEvent()

  class SuccessSentToEmail(val transactionId: String, val email: String) : CouponsPartnerEvent()

  data object ShowCouponUnavailableDialog : CouponsPartnerEvent()

  object LoadFailed : CouponsPartnerEvent()

  /**
   * couponItem is nullable, so a preselect event may carry no row.
   */
  class PreselectCoupon(val couponItem: CouponAdapterItem?) : CouponsPartnerEvent()

  class OpenTitleAndDescriptionScreen(
    @StringRes val titleResId: Int,
    val description: String,
  ) : CouponsPartnerEvent()

  /**
   * messageResId is always the same string resource whatever message holds; the text is carried
   * separately in message.
   */
  class ShowInfo(val message: String) : CouponsPartnerEvent() {
    @StringRes
    val messageResId: Int = R.string.servicesWithCashOutRoboUnavailableDialogDescription
  }
}
