/*
 * Shows a frameless dialog that compares a selected country with the current one, using four
 * country strings from the fragment arguments. The selected country's flag and name are always
 * shown. When the two codes differ, an extra option lets the user pick the current country, which
 * is reported to the host through Listener. Another option opens the app's location settings
 * screen, and every handled tap ends by dismissing the dialog.
 */
package com.dalvenix.libraries.locations

import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBindings
import com.dalvenix.libraries.core.extensions.findAppCompatActivity
import com.dalvenix.libraries.core.ui.extensions.dpToPx
import com.dalvenix.libraries.core.ui.imageloading.Image
import com.dalvenix.libraries.core.ui.imageloading.toRequestBuilder
import com.dalvenix.libraries.core.ui.listener.tap.setFirstTapListener
import com.dalvenix.libraries.core.views.BaseDialogFragment
import com.bumptech.glide.Glide

class LocationDialog : BaseDialogFragment(
    layoutResId = R.layout.dialog_location,
    style = STYLE_NO_FRAME,
    true,
) {

    /**
     * Implemented by the host context or by the parent fragment, it receives the current country's
     * code and name when the user picks that option.
     */
    interface Listener {
        fun onLocationSelected(
            countryCode: String,
            countryName: String,
        )
    }

    override fun onContentViewCreated(
        contentView: View
    ) {
        // Finds a required child view, failing like a generated view binding when it is missing
        fun <T : View> View.requireChildView(id: Int): T =
            ViewBindings.findChildViewById<T>(this, id)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        val txtActivate: TextView = contentView.requireChildView(R.id.txtActivate)
        val txtLocationDisclaimer: TextView = contentView.requireChildView(R.id.txtLocationDisclaimer)
        val contentView: LinearLayout = contentView as LinearLayout
        val txtAction: TextView = contentView.requireChildView(R.id.txtAction)
        val imgFlag: ImageView = contentView.requireChildView(R.id.imgFlag)
        val txtCountry: TextView = contentView.requireChildView(R.id.txtCountry)
        val txtCountryName: TextView = contentView.requireChildView(R.id.txtCountryName)
        // A missing argument key becomes an empty string, so with no arguments both codes are
        // equal and the extra option stays hidden.
        val bundle = arguments
        val args = Args(
            currentCountryCode = bundle?.getString("extraCurrentCountryCode") ?: "",
            currentCountryName = bundle?.getString("extraCurrentCountryName") ?: "",
            selectedCountryCode = bundle?.getString("extraSelectedCountryCode") ?: "",
            selectedCountryName = bundle?.getString("extraSelectedCountryName") ?: "",
        )

        // The intent is limited to this app's package, so only this app's own activities can
        // handle the action; with none, startActivity throws.
        txtActivate.setFirstTapListener {
            requireContext().packageName.let { packageName ->
                Intent("com.dalvenix.features.settings.open.location")
                    .setPackage(packageName)
                    .let {
                        requireContext().findAppCompatActivity().startActivity(it)
                    }
            }
            dismiss()
        }

        // Reports the current country, not the selected one; if no listener is found, the tap only
        // dismisses the dialog.
        txtCountry.setFirstTapListener {
            this.listener?.onLocationSelected(args.currentCountryCode, args.currentCountryName)
            dismiss()
        }

        // Clips the flag image to the view's outline, such as a rounded background shape.
        imgFlag.clipToOutline = true
        Glide
            .with(requireContext())
            .toRequestBuilder(
                image = Image.ofFlag(requireContext(), args.selectedCountryCode),
            )
            ?.centerCrop()
            ?.into(imgFlag)

        txtCountryName.text = args.selectedCountryName

        // Example: with current "FR" and selected "DE", this shows the other-option text and the
        // current-country choice. With equal codes, that choice is hidden and the activate option
        // gets a 32dp top margin instead.
        txtAction.setText(
            if (args.currentCountryCode != args.selectedCountryCode) {
                txtCountry.text = getString(
                    R.string.location_not_allowed_option_format,
                    args.currentCountryName,
                )
                txtCountry.visibility = View.VISIBLE
                R.string.location_not_allowed_other_option
            } else {
                (txtActivate.layoutParams as ViewGroup.MarginLayoutParams).topMargin = 32.dpToPx()
                txtCountry.visibility = View.GONE
                R.string.location_not_allowed_default_option
            }
        )

        txtLocationDisclaimer.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Looked up at each tap, checking the context first and then the parent fragment; it is null
     * when neither implements Listener.
     */
    private val listener: Listener?
        get() = (this.context as? Listener) ?: (this.parentFragment as? Listener)

    data class Args(
        val currentCountryCode: String,
        val currentCountryName: String,
        val selectedCountryCode: String,
        val selectedCountryName: String,
    ) {
        companion object
    }

    companion object

}
