package com.dalvenix.features.aircashpay.models

/**
 * Holds a code's id together with a card id.
 */
data class CodeWithAliasPan(val id: String, val cardId: String)
