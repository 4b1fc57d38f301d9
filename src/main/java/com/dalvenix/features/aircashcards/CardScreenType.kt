/*
 * Closed set of card screen kinds, with Other catching unknown codes.
 */
package com.dalvenix.features.aircashcards

sealed class CardScreenType {
    object NewCard : CardScreenType()
    object OrderInProgress : CardScreenType()
    object ActiveCard : CardScreenType()
    object MaxNumberOfCards : CardScreenType()
    /**
     * Plain class, so two Other instances are never equal.
     */
    class Other : CardScreenType()

    companion object
}
