/*
 * Shows a vertical card dropdown inflated from view_card_top_up and reports selections through
 * nullable callbacks. Taps on the dropdown go to onCardPickerClickListener. selectCard writes a
 * card into the dropdown and then calls either the add-new listener or the change listener, and
 * getSelectedCard reads the dropdown back. Listeners are read at call time, so they can be
 * assigned after construction, and an event is dropped while its listener is unset.
 */
package com.dalvenix.features.topup.card

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.dalvenix.features.cards.CardPaymentStatus
import com.dalvenix.features.cards.CardPaymentType
import com.dalvenix.features.cards.CardType
import com.dalvenix.features.topup.R
import com.dalvenix.features.topup.databinding.ViewCardTopUpBinding
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener

class CardTopUpView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Listen when user selected card from list.
     */
    var onChangeCardListener: ((cardItem: CardPaymentType) -> Unit)? = null
    /**
     * Invoked when the new-card entry is selected.
     */
    var onAddNewCardListener: ((cardItem: CardPaymentType) -> Unit)? = null

    /**
     * Card picker click listener.
     */
    var onCardPickerClickListener: (() -> Unit)? = null

    var cards: List<CardPaymentType>? = null

    /**
     * Create view binding
     */
    private val binding: ViewCardTopUpBinding

    /**
     * Placeholder for the add-payment entry, built on first use from a string resource.
     */
    private val newCardLazy = lazy {
        CardPaymentType(
            id = "",
            name = context.getString(R.string.Card_addPayment),
            mask = "",
            type = CardType.DEFAULT,
            status = CardPaymentStatus.OK
        )
    }

    private val newCard: CardPaymentType by newCardLazy

    init {
        val view = inflate(context, R.layout.view_card_top_up, this)
        binding = ViewCardTopUpBinding.bind(view)

        //Add animation to the view
        layoutTransition = LayoutTransition()
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        orientation = VERTICAL

        binding.dropdownView.setDebouncedOnTapListener {
            onCardPickerClickListener?.invoke()
        }
    }

    fun selectCard(item: CardPaymentType?) {
        val lastDropDownSelection = item ?: newCard
        binding.dropdownView.selected = lastDropDownSelection

        // A null item was replaced by newCard above, so it always takes the add-new branch, and
        // the check relies on CardPaymentType equality.
        if (lastDropDownSelection == newCard) {
            onAddNewCardListener?.invoke(newCard)
        } else {
            onChangeCardListener?.invoke(lastDropDownSelection)
        }
    }

    fun getSelectedCard() = binding.dropdownView.selected as? CardPaymentType
}
