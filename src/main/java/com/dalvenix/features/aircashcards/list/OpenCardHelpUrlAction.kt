/*
 * When invoked, opens the card help URL from string resources using the stored context.
 */
package com.dalvenix.features.aircashcards.list

import android.content.Context
import com.dalvenix.libraries.core.extensions.openUrl

class OpenCardHelpUrlAction(
    val context: Context
) : () -> Unit {

    override fun invoke() {
        context.openUrl(context.getString(R.string.dalvenix_cards_help_url))
    }

}
