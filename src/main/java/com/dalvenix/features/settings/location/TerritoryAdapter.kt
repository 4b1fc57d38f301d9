/*
 * Shows territories in a searchable list. Each row is inflated from the country layout and bound
 * with the territory's dropdown title and flag, loaded through Glide. A row is highlighted when
 * its code equals the selected item's code. An item passes the search when the term occurs in its
 * name or code, ignoring case.
 */
package com.dalvenix.features.settings.location

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dalvenix.libraries.core.FilteredListAdapter
import com.dalvenix.libraries.core.ui.databinding.ListItemCountryBinding
import com.dalvenix.libraries.core.ui.imageloading.toRequestBuilder
import com.dalvenix.libraries.territory.Territory
import com.bumptech.glide.Glide

class TerritoryAdapter : FilteredListAdapter<Territory>() {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilteredListAdapter<Territory>.ViewHolder =
    ViewHolder(ListItemCountryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

  /**
   * Either field is enough to match, and an empty term is contained in every string, so it matches
   * all items.
   */
  override fun matchesSearch(item: Territory, searchTerm: String) =
    item.name.contains(searchTerm, ignoreCase = true) ||
      item.code.contains(searchTerm, ignoreCase = true)

  inner class ViewHolder(
    private val binding: ListItemCountryBinding,
  ) : FilteredListAdapter<Territory>.ViewHolder(binding.root) {

    override fun bind(position: Int, item: Territory) {
      val territory = item
      super.bind(position, territory)

      binding.run {
        val context = root.context
        subtitleText.text = territory.getDropdownTitle(context)
        // The load is skipped when toRequestBuilder returns null.
        Glide.with(flagImage).toRequestBuilder(territory.getDropdownImage(context))?.into(flagImage)
        // The background is set on every bind, so a recycled row never keeps a stale highlight.
        root.setBackgroundResource(
          if (territory.code == selectedItem?.code) R.color.blue2 else R.color.selectable_background
        )
      }
    }
  }
}
