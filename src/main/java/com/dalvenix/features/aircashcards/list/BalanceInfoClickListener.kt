/*
 * Click handler that ignores the clicked view and shows an ActiveCardBalanceInfoDialog whose title
 * and message come from the activity's string resources.
 */
package com.dalvenix.features.aircashcards.list

import android.view.View
import androidx.core.os.bundleOf
import com.dalvenix.features.aircashcards.R

internal class BalanceInfoClickListener(
    private val activity: DalvenixCardsActivity,
) : (View) -> Unit {
    override fun invoke(view: View) {
        val message = activity.getString(
            R.string.card_actions_available_balance_value_is_subject_to_change_dialog_extra_message
        )
        val title = activity.getString(
            R.string.card_actions_available_balance_value_is_subject_to_change_dialog_extra_title
        )
        // A new dialog is built on each click, and its arguments are set before showSafely hands
        // it to the activity's fragment manager.
        ActiveCardBalanceInfoDialog().apply {
            arguments = bundleOf(
                "extraTitle" to title,
                "extraMessage" to message,
            )
        }.showSafely(activity.supportFragmentManager)
    }
}
