package com.dalvenix.features.ordercard

import com.dalvenix.libraries.ordercard.OrderCardRepository

/**
 * Declares no members besides the public repository property, which callers can read but never
 * reassign.
 */
class OrderCard(val repository: OrderCardRepository)
