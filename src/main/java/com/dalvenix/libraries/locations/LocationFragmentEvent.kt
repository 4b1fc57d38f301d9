/*
 * Events from the view model that the fragment must act on.
 */
package com.dalvenix.libraries.locations

sealed interface LocationFragmentEvent {
    data object ChangeTerritory : LocationFragmentEvent
}
