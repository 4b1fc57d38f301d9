/*
 * Configures the shared searchable bottom sheet for territory picking by supplying its title, a
 * TerritoryAdapter that searches by name or code, and no item decoration.
 */
package com.dalvenix.features.settings.location

import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.libraries.core.FilteredListAdapter
import com.dalvenix.libraries.core.SearchableBottomSheet
import com.dalvenix.libraries.territory.Territory

class TerritoryPickerBottomSheet : SearchableBottomSheet<Territory>() {

  override val titleRes = R.string.territory_picker_title

  /**
   * Lazy, so every read of listAdapter returns the same adapter.
   */
  override val listAdapter: FilteredListAdapter<Territory> by lazy { TerritoryAdapter() }

  override val listDecoration: RecyclerView.ItemDecoration? = null

  companion object {
    const val DEFAULT_CODE = 0
  }
}
