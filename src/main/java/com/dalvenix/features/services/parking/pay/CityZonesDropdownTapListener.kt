package com.dalvenix.features.services.parking.pay

import android.view.View

/**
 * CityZones Dropdown tap listener.
 *
 * This listener will trigger [CityZonesDropdownView.selectCityListener] when tapped.
 *
 * @property dropdownView target view to set listener for.
 *
 * @see CityZonesDropdownView
 */
internal class CityZonesDropdownTapListener(
    private val dropdownView: CityZonesDropdownView
) : View.OnClickListener {

    /** @suppress */
    override fun onClick(view: View) {
        // Nothing happens while no selectCityListener is set. It is read at tap time, so one set
        // later still fires.
        dropdownView.selectCityListener?.invoke()
    }
}
