/*
 * Shows a picker for a parking ticket's duration. The distinct units in a list of priced values
 * become tabs in a horizontal list, and minus and plus buttons step through the values of the
 * chosen unit. setup fills allItems, builds the unit adapter and picks a unit; the adapter
 * callback copies the matching values into filteredItems and calls setupSigns to rewire the
 * buttons. Each change of selectedIndex refreshes the price and quantity labels, then assigns the
 * value property, which toggles label visibility and notifies ticketValueListener.
 */
package com.dalvenix.features.services.parking.pay

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalvenix.features.services.R
import com.dalvenix.features.services.databinding.ViewParkingQuantityBinding
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.ui.extensions.dpToPx
import com.dalvenix.libraries.core.views.HorizontalSpaceItemDecoration
import com.dalvenix.libraries.privateservices.models.Value
import kotlin.math.roundToInt

class ParkingQuantityView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    /**
     * Every value passed to setup, of all units; the unit filter reads from this list.
     */
    private val allItems: ArrayList<Value> = arrayListOf()
    /**
     * Values of the currently chosen unit; selectedIndex points into this list.
     */
    private val filteredItems: ArrayList<Value> = arrayListOf()
    /**
     * -1 means nothing is selected. The setter needs index to be inside filteredItems. It writes
     * the field first so the value getter already returns the new item, formats the labels from
     * that item, then assigns value to show the labels and notify the listener.
     */
    private var selectedIndex: Int = -1
        set(index) {
            field = index

            value?.let { current ->
                with(binding) {
                    priceLabel.text = Money(current.price, currencyIsoCode).formattedAmount

                    // Counts are truncated by toInt, so 2.7 minutes uses the plural for 2; the
                    // same number is both the plural selector and the format argument.
                    quantityLabel.text = when (current.parseUnit()) {
                        Value.Unit.MIN -> resources.getQuantityString(
                            R.plurals.minutes,
                            current.value.toInt(),
                            current.value.toInt()
                        )
                        Value.Unit.DAY -> resources.getQuantityString(
                            R.plurals.days,
                            current.value.toInt(),
                            current.value.toInt()
                        )
                        // Whole hours equal their rounded value. For 1.5, roundToInt gives 2 and
                        // the difference is -0.5, so the else branch shows 90 minutes.
                        Value.Unit.HOUR -> if (current.value - current.value.roundToInt() == 0.0) {
                            resources.getQuantityString(
                                R.plurals.hours,
                                current.value.toInt(),
                                current.value.toInt()
                            )
                        } else {
                            // Fractional hours are shown as minutes
                            val minutes = (current.value * 60).toInt()
                            resources.getQuantityString(R.plurals.minutes, minutes, minutes)
                        }
                        Value.Unit.WEEK -> resources.getQuantityString(
                            R.plurals.weeks,
                            current.value.toInt(),
                            current.value.toInt()
                        )
                        Value.Unit.MONTH -> resources.getQuantityString(
                            R.plurals.months,
                            current.value.toInt(),
                            current.value.toInt()
                        )
                        Value.Unit.YEAR -> resources.getQuantityString(
                            R.plurals.years,
                            current.value.toInt(),
                            current.value.toInt()
                        )
                        // An unparsable unit leaves the quantity label blank while the price is
                        // still shown.
                        null -> ""
                    }
                }
            }

            value = filteredItems[index]
        }
    /**
     * Created in setup, so setup must run before anything uses the adapter.
     */
    internal lateinit var durationAdapter: ParkingDurationAdapter

    /**
     * Must be set through setup before selectedIndex changes, because the price label reads it.
     */
    lateinit var currencyIsoCode: String

    var ticketValueListener: ((Value?) -> Unit)? = null

    internal val binding = ViewParkingQuantityBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    /**
     * The getter ignores the backing field and reads filteredItems at selectedIndex; it returns
     * null when nothing is selected or the list is empty.
     */
    var value: Value? = null
        get() = filteredItems.takeIf { selectedIndex != -1 && it.isNotEmpty() }
            ?.get(selectedIndex)
        set(value) {
            field = value

            with(binding) {
                if (value == null) {
                    chooseParkingLabel.visibility = View.VISIBLE

                    priceLabel.visibility = View.GONE
                    quantityLabel.visibility = View.GONE
                } else {
                    chooseParkingLabel.visibility = View.GONE

                    priceLabel.visibility = View.VISIBLE
                    quantityLabel.visibility = View.VISIBLE
                }
            }

            // Passes the assigned argument, not the getter's result.
            ticketValueListener?.invoke(field)
        }

    /**
     * Assigning null first hides the price and quantity, shows the prompt and notifies the
     * listener with null. The lists are then emptied, and both buttons lose their click handlers
     * and get disabled images. selectedIndex keeps its old number, but the getter returns null
     * while filteredItems is empty.
     */
    fun reset() {
        value = null
        filteredItems.clear()
        allItems.clear()

        with(binding) {
            decrementTicket.setOnClickListener(null)
            incrementTicket.setOnClickListener(null)

            decrementTicket.setImageResource(R.drawable.decrement_disabled)
            incrementTicket.setImageResource(R.drawable.quantity_minus_disabled)
        }
    }

    /**
     * Rebuilds the view for a new list of values. A given value selects its unit and its position
     * within that unit; otherwise the first unit is chosen.
     */
    fun setup(
        items: List<Value>,
        currencyIsoCode: String,
        value: Value?
    ) {
        allItems.clear()
        allItems.addAll(items)
        filteredItems.clear()
        this.currencyIsoCode = currencyIsoCode

        // With no items the unit list is hidden and filteredItems stays empty, so the labels and
        // buttons are left as they were.
        if (items.isEmpty()) {
            with(binding) {
                parkingDurationsList.visibility = View.GONE
            }

            return
        }

        // Distinct units in the order they first appear; values whose unit fails to parse get no
        // tab. For example, [2 HOUR, 1 DAY, 3 HOUR] gives [HOUR, DAY].
        val durationUnits = items
            .mapNotNull { it ->
                it.parseUnit()
            }
            .distinct()
            .let { it.toMutableList() }

        // Keeps the allItems order within the chosen unit. setupSigns then moves the selection to
        // the first match.
        durationAdapter = ParkingDurationAdapter(context) { unit ->
            filteredItems.clear()
            val list = allItems.filter { it.parseUnit() == unit }

            filteredItems.addAll(list)
            setupSigns(filteredItems)
        }

        with(binding) {
            parkingDurationsList.apply {
                adapter = durationAdapter

                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                setHasFixedSize(true)

                // setup can run again on the same list, and this check stops the spacing from
                // being added twice.
                if (itemDecorationCount == 0) {
                    addItemDecoration(
                        HorizontalSpaceItemDecoration(DURATION_SPACING, START_PADDING, END_PADDING)
                    )
                }

                visibility = View.VISIBLE
            }

            // Overrides the VISIBLE set above, because a single unit needs no tabs.
            parkingDurationsList.isVisible = durationUnits.size > 1
        }

        durationAdapter.apply {
            val selectedUnit = value?.parseUnit()
            units.clear()
            units.addAll(durationUnits)

            // Falls back to the first unit when value is null or its unit is not among the tabs.
            val newIndex = durationUnits.indexOf(selectedUnit).takeIf { it != -1 } ?: 0
            selectedPosition = newIndex

            // The indexOf lookup below searches filteredItems, so it relies on this call having
            // filled them for the chosen unit.
            durationUnits.getOrNull(newIndex)?.let {
                onItemClick(it)
            }

            notifyDataSetChanged()
        }

        val selectPaymentMethodPrompt = context.getString(R.string.home_select_payment_method)

        with(binding) {
            chooseParkingLabel.text = selectPaymentMethodPrompt
            // The prompt text is stored now but stays hidden while a selection exists.
            chooseParkingLabel.isGone = true

            priceLabel.visibility = View.VISIBLE
            quantityLabel.visibility = View.VISIBLE

            value?.let {
                // A value missing from the chosen unit's list falls back to index 0.
                selectedIndex = filteredItems.indexOf(it)
                    .takeIf { it != -1 } ?: 0

                // Assigns the caller's value, so the listener is notified a second time.
                this@ParkingQuantityView.value = it

                // setupSigns left decrement disabled; a restored position past the start enables
                // it again.
                if (selectedIndex > 0) {
                    decrementTicket.setImageResource(R.drawable.decrement)
                }
            }
        }
    }

    /**
     * Both click handlers keep the list they are given, which setup's callback passes as
     * filteredItems itself.
     */
    private fun setupSigns(items: List<Value>) {
        selectedIndex = 0

        with(binding) {
            decrementTicket.setImageResource(R.drawable.decrement_disabled)
            if (items.size > 1) {
                incrementTicket.setImageResource(R.drawable.quantity_minus)
            } else {
                incrementTicket.setImageResource(R.drawable.quantity_minus_disabled)
            }

            // At index 0 a click does nothing. Otherwise the index drops by one, decrement gets
            // its disabled image on reaching 0, and increment is re-enabled.
            decrementTicket.setOnClickListener {
                if (selectedIndex == 0) {
                    return@setOnClickListener
                }

                val newIndex = selectedIndex - 1
                selectedIndex = newIndex

                if (selectedIndex == 0) {
                    decrementTicket.setImageResource(R.drawable.decrement_disabled)
                } else {
                    decrementTicket.setImageResource(R.drawable.decrement)
                }

                incrementTicket.setImageResource(R.drawable.quantity_minus)
            }

            incrementTicket.setOnClickListener {
                // With three items, clicks move the index from 0 to 1 to 2 and then stop.
                // Increment gets its disabled image on reaching 2.
                if (selectedIndex == items.size - 1) {
                    return@setOnClickListener
                }

                val newIndex = selectedIndex + 1
                selectedIndex = newIndex

                if (selectedIndex == items.size - 1) {
                    incrementTicket.setImageResource(R.drawable.quantity_minus_disabled)
                } else {
                    incrementTicket.setImageResource(R.drawable.quantity_minus)
                }

                decrementTicket.setImageResource(R.drawable.decrement)
            }
        }
    }

    /**
     * Price and quantity labels keep their current visibility.
     */
    fun showChooseParkingPrompt() {
        with(binding) {
            chooseParkingLabel.isVisible = true

            chooseParkingLabel.setText(R.string.parking_select_quantity)
            parkingDurationsList.isGone = true
        }
    }

    /**
     * Spacing for the unit list's item decoration, computed once and shared by every instance.
     */
    companion object {
        private val DURATION_SPACING = 20.dpToPx()
        private val START_PADDING = 8.dpToPx()
        private val END_PADDING = 8.dpToPx()
    }

}
