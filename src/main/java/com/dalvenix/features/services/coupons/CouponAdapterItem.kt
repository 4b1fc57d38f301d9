/*
 * The coupon list has two kinds of row: a denomination card that can be picked, and a plain
 * group-name text row.
 */
package com.dalvenix.features.services.coupons

import com.dalvenix.libraries.privateservices.models.Denomination

sealed class CouponAdapterItem {
  data class DenominationItem(val denomination: Denomination) : CouponAdapterItem()

  data class GroupNameItem(val name: String) : CouponAdapterItem()
}
