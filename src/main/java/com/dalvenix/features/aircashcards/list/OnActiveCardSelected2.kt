/*
 * Public function object that passes its stored active card to onSelect when invoked.
 */
package com.dalvenix.features.aircashcards.list

class OnActiveCardSelected2(
    val onSelect: (DalvenixCard.ActiveCard) -> Unit,
    val card: DalvenixCard.ActiveCard
) : () -> Unit {
    override fun invoke() {
        onSelect(card)
    }
}
