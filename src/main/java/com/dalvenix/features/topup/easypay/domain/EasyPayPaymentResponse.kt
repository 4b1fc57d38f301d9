/*
 * Domain result pairing a digit code with its amount and fee as Money values.
 */
package com.dalvenix.features.topup.easypay.domain

import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.paymentcodes.DigitCode

data class EasyPayPaymentResponse(
    val digitCode: DigitCode,
    val amount: Money,
    val fee: Money
)
