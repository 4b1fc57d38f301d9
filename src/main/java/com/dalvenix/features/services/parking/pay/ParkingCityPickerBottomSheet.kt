/*
 * Shows a searchable list of parking cities in a bottom sheet and reports the tapped city to a
 * host. The city list and selected id come from the arguments bundle and are copied into the
 * adapter, which keeps a full list and a filtered, displayed list. Search text narrows the
 * displayed list, and tapping a row notifies the listener and closes the sheet.
 */
package com.dalvenix.features.services.parking.pay

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.services.R
import com.dalvenix.features.services.databinding.BottomSheetPickerParkingCityBinding
import com.dalvenix.libraries.core.base.BaseBottomSheetDialogFragment2
import com.dalvenix.libraries.core.ui.extensions.showKeyboardWithDelay
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.privateservices.models.ParkingCityUi
import kotlinx.coroutines.launch
import kotlin.properties.ReadOnlyProperty

class ParkingCityPickerBottomSheet : BaseBottomSheetDialogFragment2() {
    interface Listener {
        fun onCityPicked(city: ParkingCityUi)
    }

    /**
     * Callers must put the list and selected id in the arguments bundle under these keys for the
     * sheet to find them.
     */
    data class Args(
        val cities: List<ParkingCityUi>,
        val selectedCityId: String?,
    ) {
        companion object {
            const val ARG_CITIES = "extraCities"
            const val ARG_SELECTED = "extraSelected"
        }
    }

    private val binding by viewBinding(BottomSheetPickerParkingCityBinding::bind, R.id.parkingCityPickerRoot)

    // Looked up on every access: the host context first, then the parent fragment.
    private val listener: Listener? by ReadOnlyProperty<ParkingCityPickerBottomSheet, Listener?> { _, _ ->
        (context as? Listener) ?: (parentFragment as? Listener)
    }

    override val layoutResId: Int = R.layout.bottom_sheet_picker_parking_city

    /**
     * The suppression covers the untyped bundle getter that is still used below API 33.
     */
    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val arguments = arguments

        // A missing bundle or absent list falls back to an empty list, so the sheet opens with no
        // rows.
        val cities = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelableArrayList(Args.ARG_CITIES, ParkingCityUi::class.java)
        } else {
            arguments?.getParcelableArrayList<ParkingCityUi>(Args.ARG_CITIES)
        } ?: emptyList()
        val selectedCityId = arguments?.getString(Args.ARG_SELECTED)
        val args = Args(cities, selectedCityId)

        // If neither the context nor the parent fragment implements Listener, the pick is dropped
        // but the sheet still dismisses.
        val adapter = ParkingCityAdapter { city ->
            listener?.onCityPicked(city)
            dismiss()
        }

        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            this.adapter = adapter
        }

        // Both lists start as the full input; allCities stays unfiltered as the source for search.
        adapter.run {
            this.allCities.clear()
            this.allCities.addAll(args.cities)

            this.cities.clear()
            this.cities.addAll(args.cities)

            this.selectedCityId = args.selectedCityId

            notifyDataSetChanged()
        }

        binding.searchInputView.run {
            // The filter always starts from allCities, so widening a query brings rows back, and
            // an empty query shows every city.
            searchInputChangeListener = { query ->
                adapter.cities.clear()
                adapter.cities.addAll(adapter.allCities.filter { it.name.contains(query, true) })
                adapter.notifyDataSetChanged()
            }

            // This uses the fragment's lifecycleScope, since a View is not a LifecycleOwner.
            lifecycleScope.launch {
                this@run.showKeyboardWithDelay(100)
            }
        }

        binding.closeButton.setDebouncedOnTapListener {
            dismiss()
        }
    }
}
