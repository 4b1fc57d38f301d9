/*
 * Three user actions with no data; as plain classes, they compare equal only to the very same
 * instance.
 */
package com.dalvenix.features.services.coupons

sealed class CouponsPartnerUiAction {
  class ShowInstructions : CouponsPartnerUiAction()
  class ShowTermsAndConditions : CouponsPartnerUiAction()
  class ShowProductDetails : CouponsPartnerUiAction()
}
