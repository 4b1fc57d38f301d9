/*
 * Orders items by name using the given string comparator; each item must be a ContactDbModel or
 * the cast throws.
 */
package com.dalvenix.libraries.phoneinput.contacts

import java.util.Comparator

class ContactsByNameComparator<T>(private val comparator: Comparator<String>) :
    Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        val name1 = (o1 as ContactDbModel).name
        val name2 = (o2 as ContactDbModel).name

        return comparator.compare(name1, name2)
    }
}
