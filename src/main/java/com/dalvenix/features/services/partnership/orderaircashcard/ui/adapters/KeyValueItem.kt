/*
 * A list entry that is either a header title or a group of KeyValue rows.
 */
package com.dalvenix.features.services.partnership.orderaircashcard.ui.adapters

import java.util.UUID

sealed class KeyValueItem {
    /**
     * This is set per instance outside the data-class constructors, so equality ignores it.
     */
    val id = UUID.randomUUID().toString()

    data class KeyValues(val data: List<KeyValue>) : KeyValueItem()

    data class KeyValueHeader(val title: String) : KeyValueItem()
}
