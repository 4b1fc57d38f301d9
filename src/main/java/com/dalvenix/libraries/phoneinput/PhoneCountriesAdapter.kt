/*
 * Shows phone countries as RecyclerView rows, each with the country name, its dial code and a flag
 * image loaded through Glide, highlighting the row whose ISO code matches selectedCountry. Tapping
 * a row passes that row's country to the tapListener given to the constructor. The flag provider
 * is injected from Koin. Only countries drives item count and binding. Assigning countries or
 * selectedCountry does not refresh rows, so callers must notify the adapter afterwards.
 */
package com.dalvenix.libraries.phoneinput

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.libraries.core.ui.databinding.ListItemCountryBinding
import com.dalvenix.libraries.core.views.onTapped
import com.dalvenix.libraries.flags.GetFlagResIdForCountryIsoCode
import com.bumptech.glide.Glide
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PhoneCountriesAdapter(
    private val tapListener: (PhoneCountry) -> Unit,
) : RecyclerView.Adapter<PhoneCountriesAdapter.ViewHolder>(), KoinComponent {
    /**
     * Resolved from Koin on first access through the inject delegate, not at construction.
     */
    private val flagResIdProvider: GetFlagResIdForCountryIsoCode by inject()

    /**
     * Matched to rows by iso2Code rather than by equality, so a copy with the same code still
     * highlights.
     */
    var selectedCountry: PhoneCountry? = null

    var countries: List<PhoneCountry> = emptyList()

    var allCountries: List<PhoneCountry> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ListItemCountryBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val country = countries[position]
        holder.binding.apply {
            subtitleText.text = country.name
            dialCode.text = country.dialCode
            Glide.with(flagImage)
                .load(flagResIdProvider.getFlagResId(country.iso2Code))
                .into(flagImage)

            // Reattached on every bind so a recycled row reports the country it now shows, not the
            // one it was created for.
            root.onTapped { tapListener(country) }

            // With selectedCountry null the right side is null and iso2Code is non-null, so no row
            // is highlighted.
            val cardBgId = when (country.iso2Code == selectedCountry?.iso2Code) {
                true -> R.drawable.bg_rounded_selector_sub_white_border_active
                false -> R.drawable.bg_rounded_selector_sub_white_border
            }
            root.setBackgroundResource(cardBgId)
        }
    }

    override fun getItemCount(): Int {
        return countries.count()
    }

    inner class ViewHolder(val binding: ListItemCountryBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.apply {
                // Set once per holder because no bind step changes this visibility.
                dialCode.visibility = View.VISIBLE
            }
        }
    }
}
