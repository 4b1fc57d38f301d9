/*
 * Wraps a reward code's amount as a Money value.
 */
package com.dalvenix.features.aircashpay.models

import com.dalvenix.libraries.core.domain.Money

public data class RewardCode(public val amount: Money)
