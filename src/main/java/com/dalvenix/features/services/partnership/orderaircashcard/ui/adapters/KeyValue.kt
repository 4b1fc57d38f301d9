/*
 * One row's data: a key string resource, the value text, and optional font and color resources for
 * the value.
 */
package com.dalvenix.features.services.partnership.orderaircashcard.ui.adapters

import java.util.UUID

data class KeyValue(
    val id: String = UUID.randomUUID().toString(),
    val data: Pair<Int, String>,
    val valueFontResId: Int? = null,
    val valueColorResId: Int? = null
)
