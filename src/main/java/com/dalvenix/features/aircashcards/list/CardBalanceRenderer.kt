/*
 * Writes each Money value it receives into the cardBalance view, formatting its formattedAmount
 * through a string resource, and then calls fadeIn on that view with the view's current alpha.
 */
package com.dalvenix.features.aircashcards.list

import com.dalvenix.features.aircashcards.R
import com.dalvenix.features.aircashcards.databinding.ActivityDalvenixCardsBinding
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.extensions.fadeIn

internal class CardBalanceRenderer(
    private val binding: ActivityDalvenixCardsBinding,
    private val activity: DalvenixCardsActivity,
) : (Money) -> Unit {
    override fun invoke(money: Money) {
        binding.cardBalance.apply {
            text = activity.getString(
                R.string.cardActions_cardBalance_cardFragment_label_value_kn,
                money.formattedAmount
            )
            fadeIn(alpha)
        }
    }
}
