/*
 * Shows a bottom sheet that lists loyalty card types and returns the user's choice to the caller
 * as a fragment result. The view model's cards LiveData fills both of the adapter's lists, and the
 * search input then rebuilds the filtered list from the full one on each query. Picking a type, or
 * tapping the other-cards button, builds a result Bundle holding an action code from the arguments
 * and the chosen type, posts it under the caller's request key, and closes the sheet. Callers read
 * the type back with ResultOptions.getLoyaltyCardType.
 */
package com.dalvenix.features.loyalty.add

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.carddetails.IntentExtras
import com.dalvenix.features.loyalty.LoyaltyCardType
import com.dalvenix.features.loyalty.R
import com.dalvenix.features.loyalty.databinding.BottomSheetAddNewLoyaltyCardBinding
import com.dalvenix.libraries.core.base.BaseBottomSheetDialogFragment2
import com.dalvenix.libraries.core.ui.extensions.attachStickyFooter
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import kotlin.reflect.KClass
import org.koin.androidx.viewmodel.ext.android.viewModel

class AddNewLoyaltyCardBottomSheet : BaseBottomSheetDialogFragment2() {
    override val layoutResId: Int = R.layout.bottom_sheet_add_new_loyalty_card

    private val binding: BottomSheetAddNewLoyaltyCardBinding by viewBinding(
        BottomSheetAddNewLoyaltyCardBinding::bind,
        R.id.addNewLoyaltyCardLayout
    )
    private val viewModel: AddNewLoyaltyCardViewModel by viewModel()

    lateinit var adapter: LoyaltyCardTypeAdapter

    override val analyticsScreenName: String? = "wallet-loyaltyCards-cardList"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The action code is the int argument under the add-new-card key, and getInt yields 0 when
        // the caller did not set it.
        adapter = LoyaltyCardTypeAdapter() { type ->
            val actionNumber = requireArguments().getInt(
                BundleOptions.ACTION_ADD_NEW_LOYALTY_CARD_BOTTOM_SHEET_KEY_ADD_NEW_CARD
            )
            val result = Bundle().apply {
                putInt(
                    BundleOptions.ACTION_ADD_NEW_LOYALTY_CARD_BOTTOM_SHEET_KEY_ACTION_CODE,
                    actionNumber
                )
                putParcelable(
                    BundleOptions.ACTION_ADD_NEW_LOYALTY_CARD_BOTTOM_SHEET_KEY_LOYALTY_CARD_TYPE,
                    type
                )

            }
            // The result is only delivered when the caller supplied a request key
            requireArguments().getString(
                BundleOptions
                    .ACTION_ADD_NEW_LOYALTY_CARD_BOTTOM_SHEET_KEY_ACTION_CODE
            )?.let { requestKey ->
                setFragmentResult(requestKey, result)
            }
            dismissDelayed()
        }
        binding.addOtherCardsButton.setDebouncedOnTapListener {
            // This follows the same flow as a type tap, but the code comes from the add-other-card
            // key and the type is stored as null, so getLoyaltyCardType on the receiving side
            // returns null.
            val actionNumber = requireArguments().getInt(
                BundleOptions.ACTION_ADD_NEW_LOYALTY_CARD_BOTTOM_SHEET_KEY_ADD_OTHER_CARD
            )
            val result = Bundle().apply {
                putInt(
                    BundleOptions.ACTION_ADD_NEW_LOYALTY_CARD_BOTTOM_SHEET_KEY_ACTION_CODE,
                    actionNumber
                )
                putParcelable(
                    BundleOptions.ACTION_ADD_NEW_LOYALTY_CARD_BOTTOM_SHEET_KEY_LOYALTY_CARD_TYPE,
                    null
                )

            }
            // The request key is read as a String under the action-code key, and if that lookup
            // gives null nothing is posted, though the sheet still closes.
            requireArguments().getString(
                BundleOptions
                    .ACTION_ADD_NEW_LOYALTY_CARD_BOTTOM_SHEET_KEY_ACTION_CODE
            )?.let { requestKey ->
                setFragmentResult(requestKey, result)
            }
            dismissDelayed()
        }
        binding.recyclerView.layoutManager =
            LinearLayoutManager(binding.recyclerView.context, RecyclerView.VERTICAL, false)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = adapter
        // items keeps the unfiltered list so that later searches can refilter from it, while types
        // is the copy the search rewrites. Each new emission therefore resets any active filter to
        // the full list.
        viewModel.cards.observe(this) { listItems ->
            adapter.items.clear()
            adapter.items.addAll(listItems)

            adapter.types.clear()
            adapter.types.addAll(listItems)

            adapter.notifyDataSetChanged()
            binding.notFoundLabel.visibility = if(listItems.isEmpty()) View.VISIBLE else View.GONE
        }
        // Matching is a case-insensitive substring test on the name, so an empty query keeps every
        // item. For example, "co" matches both "Coffee Bar" and "Deco Store".
        binding.searchInput.searchInputChangeListener = {
            adapter.types.clear()
            val filtered = arrayListOf<LoyaltyCardType>()

            adapter.items.forEach { item ->
                if (item.name.contains(it, ignoreCase = true)) {
                    filtered.add(item)
                }
            }


            adapter.types.addAll(filtered)
            adapter.notifyDataSetChanged()
            binding.notFoundLabel.visibility = if(adapter.types.size == 0) View.VISIBLE else View.GONE
        }
        binding.closeButton.setDebouncedOnTapListener { dismissDelayed() }
        binding.scrollView.attachStickyFooter(Color.BLACK, binding.buttonFrame)
        // The observer and listeners are all attached before start(), so any cards that start()
        // publishes reach the adapter.
        viewModel.showLoading()
        viewModel.start()
    }

    class Builder(val kClass: KClass<*>) {
        val bundle: Bundle = Bundle()
    }

    /**
     * The action-code key serves two roles: it is the int key in the result and the String key for
     * the request key in the arguments.
     */
    object BundleOptions {
        const val ACTION_ADD_NEW_LOYALTY_CARD_BOTTOM_SHEET_KEY_ADD_NEW_CARD: String =
            "actionAddNewLoyaltyCardBottomSheet_key_add_new_card"
        const val ACTION_ADD_NEW_LOYALTY_CARD_BOTTOM_SHEET_KEY_ADD_OTHER_CARD: String =
            "actionAddNewLoyaltyCardBottomSheet_key_add_other_card"
        const val ACTION_ADD_NEW_LOYALTY_CARD_BOTTOM_SHEET_KEY_ACTION_CODE: String =
            "actionAddNewLoyaltyCardBottomSheet_key_action_code"
        const val ACTION_ADD_NEW_LOYALTY_CARD_BOTTOM_SHEET_KEY_LOYALTY_CARD_TYPE: String =
            "actionAddNewLoyaltyCardBottomSheet_key_loyalty_card_type"
    }

    companion object

    /**
     * Its key has the same string value as the loyalty-card-type key in BundleOptions, so it reads
     * the entry that the sheet wrote.
     */
    object ResultOptions {
        const val RESULT_ADD_NEW_LOYALTY_CARD_BOTTOM_SHEET_KEY_LOYALTY_CARD_TYPE: String =
            "actionAddNewLoyaltyCardBottomSheet_key_loyalty_card_type"

        /**
         * On API 33 and above, reading is left to IntentExtras.getLoyaltyCardTypeFromBundle, and
         * below that the untyped getParcelable is used. In both branches the as? cast yields null
         * for a missing entry, a stored null, or a value of another class.
         */
        fun Bundle.getLoyaltyCardType(): LoyaltyCardType? {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                IntentExtras.getLoyaltyCardTypeFromBundle(this) as? LoyaltyCardType
            } else {
                getParcelable<Parcelable>(RESULT_ADD_NEW_LOYALTY_CARD_BOTTOM_SHEET_KEY_LOYALTY_CARD_TYPE) as? LoyaltyCardType
            }
        }

    }
}
