/*
 * Draws one parking zone as a tile whose look follows its enabled state. Enabled tiles use the
 * unselected colour and the normal subhead style. Disabled tiles use the selected colour, the
 * tertiary style and the zone's text colour. CityZonesView enables every tile except the selected
 * zone's, so disabled means selected here.
 */
package com.dalvenix.features.services.parking.pay

import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.services.R
import com.dalvenix.features.services.databinding.ViewCityZoneBinding
import com.dalvenix.libraries.core.extensions.parseColorOrNull
import com.dalvenix.libraries.core.extensions.setRoundedBackground
import com.dalvenix.libraries.privateservices.models.Zone

internal class CityZoneView(context: Context) : FrameLayout(
    context,
    null,
    0
) {

    private val binding by viewBinding(ViewCityZoneBinding::bind)

    var zone: Zone? = null
        set(value) {
            field = value
            // A null zone clears the label text.
            binding.textView.text = value?.name
        }

    init {
        LayoutInflater
            .from(context)
            .inflate(R.layout.view_city_zone, this, true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The ripple foreground is only set on API 23 and above, so older devices show no
            // touch ripple on the tile.
            foreground = ContextCompat.getDrawable(context, R.drawable.rectangular_button_ripple)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Without a zone there are no colours to apply, so only the base enabled state changes.
        // The zone must be set before isEnabled for the styling to take effect.
        val currentZone = zone ?: return

        binding.apply {
            if (enabled) {
                TextViewCompat.setTextAppearance(textView, R.style.TextAppearance_Dalvenix_Subhead)
                textView.gravity = Gravity.CENTER_HORIZONTAL
                // A colour hex that doesn't parse leaves the background as it was.
                currentZone.unselectedColourHex.parseColorOrNull()?.let { unselectedColour ->
                    this@CityZoneView.setRoundedBackground(unselectedColour, R.dimen.corner_medium)
                }
            } else {
                TextViewCompat.setTextAppearance(textView, R.style.TextAppearance_Dalvenix_SubheadTertiary)
                textView.gravity = Gravity.CENTER_HORIZONTAL
                zone?.textColorHex?.parseColorOrNull()?.let { textColor ->
                    textView.setTextColor(textColor)
                }
                currentZone.selectedColourHex.parseColorOrNull()?.let { selectedColour ->
                    this@CityZoneView.setRoundedBackground(selectedColour, R.dimen.corner_medium)
                }
            }
        }
    }
}
