package com.dalvenix.libraries.core.ui.model

/**
 * A row made of a key and a value.
 *
 * @param key The key of the row
 * @param value The value in any form
 */
class RowUi<ValueType>(@JvmField val key: String?, @JvmField val value: Any?) {

}
