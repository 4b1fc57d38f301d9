/*
 * Shows the selected country's flag and an info row, and opens a LocationDialog when tapped. The
 * dialog is seeded with the displayed and selected countries. State flows in through renderState,
 * and UI events come back through consumeEvent; both override base class hooks. A host pushes a
 * country in with selectCountry, and the dialog's pick returns through onLocationSelected. Both go
 * to the view model. A ChangeTerritory event is forwarded to whichever Listener the host context
 * or parent fragment implements.
 */
package com.dalvenix.libraries.locations

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import androidx.viewbinding.ViewBinding
import com.dalvenix.libraries.core.base.BaseFragment2
import com.dalvenix.libraries.core.base.BaseViewModel2
import com.dalvenix.libraries.core.ui.extensions.dpToPx
import com.dalvenix.libraries.core.ui.imageloading.Image
import com.dalvenix.libraries.core.ui.imageloading.toRequestBuilder
import com.dalvenix.libraries.core.views.onTapped
import com.dalvenix.libraries.locations.databinding.ViewLocationBinding
import com.bumptech.glide.Glide
import org.koin.androidx.viewmodel.ext.android.viewModel

class LocationFragment : BaseFragment2<LocationFragmentUiState, LocationFragmentEvent>(
    R.layout.view_location
), LocationDialog.Listener {

    private val binding by viewBinding(ViewLocationBinding::bind)
    @get:JvmName("locationViewModel")
    val viewModel: LocationViewModel by viewModel()

    override fun getViewModel(): BaseViewModel2<*, *> = viewModel

    override fun getViewBinding(): ViewBinding = binding
    /**
     * Resolved again on each access: the context is checked first, then the parent fragment. If
     * neither implements Listener, events are silently dropped.
     */
    private val listener: Listener?
        get() = (context as? Listener) ?: parentFragment as? Listener

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Animates the size changes caused by toggling infoLayout and its margins. The root layout
        // must already have a LayoutTransition, because a null one would throw here.
        binding.root.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        // Clips the flag to the outline of its background, so the flag takes that shape.
        binding.image.clipToOutline = true
    }

    override fun consumeEvent(event: LocationFragmentEvent) {
        when (event) {
            LocationFragmentEvent.ChangeTerritory -> listener?.onChangeTerritory()
        }
    }

    fun selectCountry(
        selectedCountryCode: String,
        selectedCountryName: String,
        displayCountryCode: String?,
        displayCountryName: String?
    ) = viewModel.updateSelectedCountry(
        selectedCountryCode,
        selectedCountryName,
        displayCountryCode,
        displayCountryName
    )

    override fun onLocationSelected(countryCode: String, countryName: String) =
        viewModel.onTerritorySwitched(countryCode, countryName)

    override fun renderState(state: LocationFragmentUiState) {
        // If toRequestBuilder yields null, no load is started and the previous image stays.
        Glide.with(binding.image)
            .toRequestBuilder(Image.ofFlag(requireContext(), state.selectedCountryCode))
            ?.into(binding.image)

        binding.infoLayout.isVisible = state.visible
        // The right margin of countryText is 4dp when the info row is shown and 8dp when it is
        // hidden.
        if (state.visible) {
            (binding.countryText.layoutParams as ViewGroup.MarginLayoutParams).apply {
                setMargins(leftMargin, topMargin, 4.dpToPx(), bottomMargin)
            }
        } else {
            (binding.countryText.layoutParams as ViewGroup.MarginLayoutParams).apply {
                setMargins(leftMargin, topMargin, 8.dpToPx(), bottomMargin)
            }
        }

        // Missing display values fall back to the selected ones. For example, display null with
        // selected "FR" opens the dialog with "FR" as the current country.
        val displayCountryCode = state.displayCountryCode ?: state.selectedCountryCode
        val displayCountryName = state.displayCountryName ?: state.selectedCountryName

        // The tap handler is replaced on every render, so it always captures the latest state.
        binding.root.onTapped {
            LocationDialog().apply {
                arguments = bundleOf(
                    "extraCurrentCountryCode" to displayCountryCode,
                    "extraCurrentCountryName" to displayCountryName,
                    "extraSelectedCountryCode" to state.selectedCountryCode,
                    "extraSelectedCountryName" to state.selectedCountryName
                )

                // The dialog is added to this fragment's child manager, so this fragment is its
                // parent.
                showSafely(childFragmentManager)
            }
        }
    }

    /**
     * To be implemented by the hosting activity or a parent fragment.
     */
    interface Listener {
        fun onChangeTerritory()
    }
}
