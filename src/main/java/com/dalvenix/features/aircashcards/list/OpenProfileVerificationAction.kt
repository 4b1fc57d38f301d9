/*
 * When invoked, starts profile verification through Actions using the stored context.
 */
package com.dalvenix.features.aircashcards.list

import android.content.Context
import com.dalvenix.libraries.actions.Actions

class OpenProfileVerificationAction(
    val context: Context
) : () -> Unit {

    override fun invoke() {
        Actions.openProfileVerification(context)
    }

}
