/*
 * Predicate keeping contacts whose name contains the query, both lowercased with the root locale
 * to ignore case.
 */
package com.dalvenix.libraries.phoneinput.contacts

import java.util.Locale

internal class ContactNameFilter(private val query: String) : (ContactDbModel) -> Boolean {
    override fun invoke(contact: ContactDbModel): Boolean {
        val name = contact.name.lowercase(Locale.ROOT)
        return name.contains(query.lowercase(Locale.ROOT))
    }
}
