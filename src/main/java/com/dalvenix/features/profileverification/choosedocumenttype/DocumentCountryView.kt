/*
 * Shows one verification country as a row, with its name next to its flag image. The row uses the
 * same selectable background as the document type items. The flag lookup comes from Koin, and the
 * row is filled only when bindCountry is called.
 */
package com.dalvenix.features.profileverification.choosedocumenttype

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalvenix.features.profileverification.R
import com.dalvenix.features.profileverification.databinding.ViewProfileVerificationDocumentCountryBinding
import com.dalvenix.libraries.flags.GetFlagResIdForCountryIsoCode
import com.dalvenix.libraries.videoverification.VerificationOptionCountry
import com.bumptech.glide.Glide
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DocumentCountryView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs), KoinComponent {

    /**
     * Injected lazily through Koin, so the lookup is first resolved when bindCountry runs.
     */
    private val getFlagResIdForCountryIsoCode: GetFlagResIdForCountryIsoCode by inject()

    private val binding = ViewProfileVerificationDocumentCountryBinding.inflate(LayoutInflater.from(getContext()), this)

    init {
        setBackgroundResource(R.drawable.pe_bg_view_select_verification_item)
    }

    fun bindCountry(country: VerificationOptionCountry) {
        binding.countryName.text = country.name
        Glide.with(context)
            .load(getFlagResIdForCountryIsoCode.getFlagResId(country.countryCode))
            .into(binding.countryImage)
    }
}
