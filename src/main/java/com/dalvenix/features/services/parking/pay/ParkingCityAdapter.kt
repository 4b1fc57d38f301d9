/*
 * Lists parking cities in a RecyclerView, one row per entry in cities, and passes each tapped city
 * to tapListener. Rows are bound by hand when created, and bind sets the name, the tap handler and
 * a background chosen from selectedCityId. Nothing here notifies the list, so callers must do so
 * after changing cities or selectedCityId.
 */
package com.dalvenix.features.services.parking.pay

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.dalvenix.features.services.R
import com.dalvenix.features.services.databinding.ListItemCityBinding
import com.dalvenix.libraries.core.views.onTapped
import com.dalvenix.libraries.privateservices.models.ParkingCityUi

internal class ParkingCityAdapter(
  internal val tapListener: (city: ParkingCityUi) -> Unit
) : RecyclerView.Adapter<ParkingCityAdapter.ViewHolder>() {
  internal var selectedCityId: String? = null
  internal val allCities = ArrayList<ParkingCityUi>()
  internal val cities = ArrayList<ParkingCityUi>()

  override fun getItemCount() = cities.size

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    holder.bind(cities[position], tapListener)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_city, parent, false)
    // Throws if the inflated layout lacks nameView, so a layout change fails when the row is
    // created rather than when it is bound.
    val nameView = ViewBindings.findChildViewById<TextView>(view, R.id.nameView)
      ?: throw NullPointerException(
        "Missing required view with ID: " + view.resources.getResourceName(R.id.nameView)
      )
    val binding = ListItemCityBinding(view as ConstraintLayout, nameView)
    return ViewHolder(binding)
  }

  internal inner class ViewHolder(val binding: ListItemCityBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(city: ParkingCityUi, tapListener: (city: ParkingCityUi) -> Unit) {
      binding.nameView.text = city.name
      binding.root.onTapped { tapListener(city) }
      // Set on every bind so a recycled row drops an earlier highlight; with selectedCityId "7",
      // only a city whose companyId is "7" is drawn selected.
      binding.root.setBackgroundResource(
        if (selectedCityId == city.companyId) R.drawable.background_button_selected
        else R.drawable.background_button_gray
      )
    }
  }
}
