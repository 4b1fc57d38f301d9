/*
 * Shows transaction-method choices as list rows and keeps one of them highlighted. submitMethods
 * turns a Settings.TransactionMethod into a state to select, then either replaces the list through
 * the base class or only moves the selection. setSelectedItem stores the choice in selectedState
 * and refreshes the rows of the old and new method. Each ViewHolder reads selectedState and
 * clickable while binding to pick the background, text colour, title, icon and badge, and sizes
 * the row so three fit across the window, or about 3.6 when there are more.
 */
package com.dalvenix.libraries.settings.ui

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.dalvenix.libraries.core.FilteredListAdapter
import com.dalvenix.libraries.core.ui.extensions.windowWidth
import com.dalvenix.libraries.settings.R
import com.dalvenix.libraries.settings.databinding.ViewTransactionMethodBinding
import com.dalvenix.libraries.settings.model.Settings

internal class TransactionMethodAdapter(private val activity: Activity) :
    FilteredListAdapter<TransactionMethodState>() {

    /**
     * Read by every bind to decide which row looks selected; rows are matched on
     * transactionMethod, not on this exact state instance.
     */
    var selectedState: TransactionMethodState? = null
    /**
     * When false, no row is drawn as selected and bound rows lose their click listener; changing
     * it does not rebind rows by itself.
     */
    var clickable: Boolean = true

    override fun setSelectedItem(item: TransactionMethodState?) {
        // The old position must be found before selectedState is overwritten, or the previously
        // highlighted row would never be redrawn.
        val previousMethod = selectedState?.transactionMethod
        val previousPosition = visibleItems.indexOfFirst { previousMethod != null && it.transactionMethod == previousMethod }
        selectedState = item

        // TransactionMethodState does not override equals, so this finds only the same instance,
        // while the next line finds the first row with an equal method; a row may be notified
        // twice when both match.
        val statePosition = visibleItems.indexOf(item)
        val methodPosition = visibleItems.indexOfFirst { it.transactionMethod == item?.transactionMethod }

        if (statePosition >= 0) notifyItemChanged(statePosition)
        if (methodPosition >= 0) notifyItemChanged(methodPosition)
        if (previousPosition >= 0) notifyItemChanged(previousPosition)
    }

    fun submitMethods(
        methods: ArrayList<TransactionMethodState>,
        selectedMethod: Settings.TransactionMethod?
    ) {
        // Prefers the listed state with an equal method, then a fresh state wrapping
        // selectedMethod that is not in the list, and only with a null selectedMethod falls back
        // to the first entry, which throws on an empty list.
        val selected =
            methods.find { it.transactionMethod == selectedMethod } ?: selectedMethod?.let {
                TransactionMethodState(it)
            } ?: methods.first()
        // List equality compares states element by element, and states compare by identity, so
        // resubmitting the same instances only moves the selection instead of resetting the items.
        if (allItems != methods) super.setItems(methods, selected) else setSelectedItem(selected)
    }

    override fun setItems(items: List<TransactionMethodState>, selectedItem: TransactionMethodState?) {
        // Skips the base reset when the contents are unchanged, so repeated identical submissions
        // do not rebind every row.
        if (allItems != items) super.setItems(items, selectedItem)
    }

    /**
     * attachToParent is false because the list attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewTransactionMethodBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            .let(::ViewHolder)

    inner class ViewHolder(val binding: ViewTransactionMethodBinding) : FilteredListAdapter<TransactionMethodState>.ViewHolder(binding.root) {
        // Resource id 0 yields an empty string without a lookup, since getString(0) would throw.
        private fun stringOrEmpty(id: Int): String =
            if (id == 0) "" else binding.root.context.getString(id)

        override fun bind(position: Int, item: TransactionMethodState) {
            // The base bind runs first so the listener removal below wins over whatever it set.
            super.bind(position, item)
            if (!clickable) itemView.setOnClickListener(null)
            val selectedMethod = selectedState?.transactionMethod
            val method = item.transactionMethod
            // A non-clickable adapter never shows a selection, even for the stored method.
            val selected = method == selectedMethod && clickable
            val promotion = item.promoted

            // The promo background and border colour need both selection and the item's promoted
            // flag; every other case uses the regular selector pair.
            val (background, color) =
                if (selected && promotion) {
                    R.drawable.view_transaction_method_promo_bg_selector to R.color.promoBorder
                } else {
                    R.drawable.view_transaction_method_regular_bg_selector to R.color.selector_color_type_3
                }

            binding.root.setBackgroundResource(background)

            ContextCompat.getColorStateList(binding.root.context, color)
                .also { binding.title.setTextColor(it) }

            // The selectors chosen above react to these selected states, so all three views must
            // be set together.
            binding.root.isSelected = selected
            binding.icon.isSelected = selected
            binding.title.isSelected = selected

            val title =  with(binding.root.context) {
                stringOrEmpty(
                    when (method) {
                        is Settings.TransactionMethod.AtmPayout -> R.string.transaction_method_title_atm_cash_out
                        is Settings.TransactionMethod.CardPayment -> R.string.transaction_method_title_card_payment
                        is Settings.TransactionMethod.CashPayment -> R.string.transaction_method_title_cash_payment
                        is Settings.TransactionMethod.CashPayout -> R.string.transaction_method_title_cash_payout
                        is Settings.TransactionMethod.AbonPayment -> R.string.transaction_method_title_cash_abon_payment
                        is Settings.TransactionMethod.IbanPayment,
                        is Settings.TransactionMethod.VirtualIbanPayment ->
                            R.string.transaction_method_title_iban_payment
                        is Settings.TransactionMethod.IbanPayout -> R.string.transaction_method_title_iban_payout
                        is Settings.TransactionMethod.CurrencyExchange -> R.string.transaction_method_title_currency_exchange
                        is Settings.TransactionMethod.PaysafePayment -> R.string.transaction_method_title_paysafe_card
                        is Settings.TransactionMethod.DimocoPayment -> R.string.transaction_method_title_dimoco
                        is Settings.TransactionMethod.EpsPayment -> R.string.transaction_method_title_eps_payment
                        is Settings.TransactionMethod.BanklinqPayment -> R.string.transaction_method_title_banklinq_payment
                        is Settings.TransactionMethod.GiropayPayment -> R.string.transaction_method_title_giropay_payment
                        is Settings.TransactionMethod.BlikPayment -> R.string.transaction_method_title_blik_payment
                        is Settings.TransactionMethod.EasyPayPayment -> R.string.transaction_method_title_easypay_payment
                        is Settings.TransactionMethod.EasyPayPayout -> R.string.transaction_method_title_easypay_payout
                        is Settings.TransactionMethod.W2WTransaction,
                        is Settings.TransactionMethod.Other -> 0
                    }
                )
            }

            // W2WTransaction and Other get resource id 0 and an empty title.
            binding.title.text = title

            // A selected promoted Paysafe row gets the cash icon, the same one its regular mapping
            // gives.
            val icon =
                if (selected && promotion && method is Settings.TransactionMethod.PaysafePayment) {
                    R.drawable.image_cash_cashin
                } else {
                    when (method) {
                        is Settings.TransactionMethod.AtmPayout -> R.drawable.image_atm_cashout
                        is Settings.TransactionMethod.CardPayment -> R.drawable.image_card_payment
                        is Settings.TransactionMethod.CashPayment,
                        is Settings.TransactionMethod.CashPayout,
                        is Settings.TransactionMethod.PaysafePayment,
                        is Settings.TransactionMethod.EasyPayPayment -> R.drawable.image_cash_cashin
                        is Settings.TransactionMethod.AbonPayment -> R.drawable.image_abon_payment
                        is Settings.TransactionMethod.IbanPayment,
                        is Settings.TransactionMethod.IbanPayout,
                        is Settings.TransactionMethod.VirtualIbanPayment ->
                            R.drawable.image_bank_payout
                        is Settings.TransactionMethod.DimocoPayment -> R.drawable.nav_casino

                        is Settings.TransactionMethod.EpsPayment -> R.drawable.flag_austria
                        is Settings.TransactionMethod.BanklinqPayment -> R.drawable.image_eu_payment
                        is Settings.TransactionMethod.GiropayPayment -> R.drawable.image_giropay
                        is Settings.TransactionMethod.BlikPayment -> R.drawable.image_blik_payment
                        is Settings.TransactionMethod.EasyPayPayout -> R.drawable.image_cash_cashin

                        is Settings.TransactionMethod.CurrencyExchange,
                        is Settings.TransactionMethod.W2WTransaction,
                        is Settings.TransactionMethod.Other -> 0
                    }
                }
            // An id of 0 leaves the icon empty for CurrencyExchange, W2WTransaction and Other.
            binding.icon.setImageResource(icon)
            // The badge is removed from layout entirely when the item is not new, so it takes no
            // space.
            binding.icNew.visibility = if (item.isNew) View.VISIBLE else View.GONE

            // Counts all items, not only the visible ones. With a 1080 px window, a 16 px window
            // margin and an 8 px item margin, three items give (1080 - 32 - 16) / 3 = 344 px each,
            // and four or more give (1080 - 32 - 24) / 3.6 ≈ 284 px.
            val items = allItems.count()
            val windowWidth = activity.windowWidth
            val windowMargin = activity.resources.getDimension(R.dimen.view_margin_layout)
            val margin = activity.resources.getDimension(R.dimen.margin_transaction_item)
            // Up to three items share the usable width; with more, each takes 1/3.6 of it
            val width =
                if (items <= 3) {
                    (windowWidth - 2 * windowMargin - 2 * margin) / 3
                } else {
                    (windowWidth - 2 * windowMargin - 3 * margin) / 3.6
                }
                    .toInt()

            // The last row by total count gets no end margin, so the gaps fall only between rows.
            val lastItem = position == items - 1

            // New params are set on every bind because item count and window width may have
            // changed since the row was last laid out.
            val layoutParams =
                LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                    marginEnd = if (lastItem) 0 else margin.toInt()
                }

            binding.root.layoutParams = layoutParams
        }
    }

    companion object
}
