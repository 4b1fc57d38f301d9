/*
 * Wraps CityZonesView in a dropdown whose header shows the city title, icon and image. A header
 * tap goes to selectCityListener. A zone tap goes through zoneSelectedListener to
 * zoneTappedListener. The selected zone is read from and written to the inner grid. setupZones
 * builds the grid for a city, and highlightSelectedZone marks one zone as selected.
 */
package com.dalvenix.features.services.parking.pay

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.dalvenix.features.services.R
import com.dalvenix.features.services.databinding.ViewCityZonesDropdownBinding
import com.dalvenix.libraries.core.ui.DalvenixView
import com.dalvenix.libraries.core.ui.CircleImageView
import com.dalvenix.libraries.core.ui.dropdown.DropdownView
import com.dalvenix.libraries.privateservices.models.ParkingCity
import com.dalvenix.libraries.privateservices.models.Zone

class CityZonesDropdownView(
    context: Context,
    attrs: AttributeSet?
) : DropdownView(context, attrs, 0), DalvenixView.HasHint {

    lateinit var binding: ViewCityZonesDropdownBinding
    /**
     * The lambda looks up zoneTappedListener at tap time, so the listener can be set or replaced
     * after init.
     */
    private val zoneSelectedListener: (Zone) -> Unit = { zone ->
        zoneTappedListener?.invoke(zone)
    }
    var selectCityListener: (() -> Unit)? = null
    var zoneTappedListener: ((Zone) -> Unit)? = null

    /**
     * Stored as the title view's hint, so it reads back whatever setHintAttribute or this setter
     * last wrote.
     */
    var hint: String
        get() = titleView.hint.toString()
        set(value) {
            titleView.hint = value
        }

    var selectedZone: Zone?
        get() = binding.cityZonesView.selectedZone
        set(value) {
            binding.cityZonesView.selectedZone = value
        }

    /**
     * binding is lateinit and filled by inflateLayout, so that method must have run before this
     * block reads it.
     */
    init {
        hint = context.getString(R.string.zones)
        orientation = VERTICAL
        binding.cityZonesView.tapListener = zoneSelectedListener
        binding.header.setOnClickListener { selectCityListener?.invoke() }
    }

    override fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.view_city_zones_dropdown, this)
        // Each lookup throws if the id is missing from the inflated layout, and the message names
        // the resource.
        val content: ConstraintLayout = requireChildView(R.id.dalvenix_view_content)
        val cityZonesView: CityZonesView = requireChildView(R.id.city_zones_view)
        // Only checks that the divider exists; the binding constructor takes no argument for it.
        requireChildView<View>(R.id.divider)
        val label: TextView = requireChildView(R.id.label)
        val header: ConstraintLayout = requireChildView(R.id.header)
        val icon: ImageView = requireChildView(R.id.icon)
        val image: CircleImageView = requireChildView(R.id.image)
        val text: TextView = requireChildView(R.id.text)
        // The arguments follow the binding's constructor order, so reordering them would wire
        // views to the wrong fields.
        binding = ViewCityZonesDropdownBinding(
            this,
            content,
            cityZonesView,
            label,
            header,
            icon,
            image,
            text
        )
    }

    private fun <T : View> requireChildView(id: Int): T =
        ViewBindings.findChildViewById<T>(this, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    /** The icon and image sit inside the header's own layout, so no row reordering is needed. */
    override fun updateIconLayout() = Unit

    fun setupZones(city: ParkingCity) {
        binding.cityZonesView.setup(city)
    }

    fun highlightSelectedZone(zone: Zone?) {
        binding.cityZonesView.apply {
            selectedZone = zone
            for (view in this.zoneViews) {
                // The selected zone's view is disabled and every other one enabled. With a null
                // zone, every view that has a zone is enabled, since the inner setter skips its
                // loop for null.
                view.isEnabled = view.zone != zone
            }
        }
    }

    override val iconView: ImageView
        get() = binding.icon

    override val imageView: ImageView
        get() = binding.image

    override val titleView: TextView
        get() = binding.text

    override val buttonTextView: TextView?
        get() = null

    override fun setHintAttribute(hint: String) {
        this.hint = hint
    }
}
