/*
 * When invoked, opens the map filtered to card locations through Actions.openMap with the stored
 * context.
 */
package com.dalvenix.features.aircashcards.list

import android.content.Context
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.actions.LocationsFilter

internal class OpenCardLocationsAction(val context: Context) : () -> Unit {
    override fun invoke() {
        Actions.openMap(context, LocationsFilter.CARD)
    }
}
