/*
 * Holds the partner screen's state: its name and logo, the ISO currency code, the coupon rows,
 * optional product, redemption and terms texts, and the wallet status.
 */
package com.dalvenix.features.services.coupons

import com.dalvenix.libraries.core.ui.imageloading.Image
import com.dalvenix.libraries.wallet.WalletStatus

data class CouponsPartnerUiState(
  val partnerName: String?,
  val partnerLogo: Image?,
  val currencyISOCode: String,
  val list: List<CouponAdapterItem>,
  val productDescription: String?,
  val redemptionInstruction: String?,
  val termsAndConditions: String?,
  val walletStatus: WalletStatus?
)
