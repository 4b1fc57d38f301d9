/*
 * Renders countries for FilteredListAdapter, which calls matchesSearch to decide which items stay
 * visible while filtering. Each row shows the country name and its flag, with the flag resolved
 * from the country code by an injected resolver and loaded by Glide. The row whose code equals the
 * adapter's selectedItem gets a light green background; every other row gets a white one.
 */
package com.dalvenix.features.profileverification.choosecountry

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.features.profileverification.R
import com.dalvenix.libraries.core.FilteredListAdapter
import com.dalvenix.libraries.core.ui.databinding.ListItemCountryBinding
import com.dalvenix.libraries.flags.GetFlagResIdForCountryIsoCode
import com.dalvenix.libraries.videoverification.VerificationOptionCountry
import com.bumptech.glide.Glide
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.GlobalContext

internal class CountriesAdapter : FilteredListAdapter<VerificationOptionCountry>(), KoinComponent {

    /**
     * Resolved lazily from Koin's global context, which the getKoin override supplies.
     */
    private val flagResIdResolver by inject<GetFlagResIdForCountryIsoCode>()

    override fun getKoin(): Koin = GlobalContext.get()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilteredListAdapter<VerificationOptionCountry>.ViewHolder {
        return ViewHolder(ListItemCountryBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    /**
     * Case-insensitive substring match on either field, so "de" matches a code "DE" and any name
     * containing "de".
     */
    override fun matchesSearch(item: VerificationOptionCountry, searchTerm: String): Boolean {
        return item.name.contains(searchTerm, true) ||
            item.countryCode.contains(searchTerm, true)
    }

    private inner class ViewHolder(
        private val binding: ListItemCountryBinding
    ) : FilteredListAdapter<VerificationOptionCountry>.ViewHolder(binding.root) {

        override fun bind(position: Int, item: VerificationOptionCountry) {
            super.bind(position, item)
            binding.run {
                titleText.text = item.name
                // dontAnimate skips Glide's transition, so a recycled row shows its new flag at
                // once.
                flagImage.run {
                    Glide.with(this)
                        .load(flagResIdResolver.getFlagResId(item.countryCode))
                        .dontAnimate()
                        .into(this)
                }
                // Compared by country code rather than by instance, so a selected country passed
                // in separately still highlights its row; both backgrounds are set explicitly so a
                // recycled view never keeps a stale green.
                root.setBackgroundResource(
                    if (item.countryCode == selectedItem?.countryCode) R.drawable.bg_light_green_6
                    else R.drawable.bg_white_6
                )
            }
        }
    }
}
