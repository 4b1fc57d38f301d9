/*
 * Disclaimer view for EU citizens that inflates its own layout and shows a message in which one
 * phrase is drawn in the brand blue with a light font. The styling is applied once, at
 * construction. The binding is public so callers can reach the layout's other views.
 */
package com.dalvenix.features.profileverification.choosedocumenttype

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.dalvenix.features.profileverification.R
import com.dalvenix.features.profileverification.databinding.ViewEuDocumentDisclaimerBinding
import com.dalvenix.libraries.core.extensions.setColorSpan
import com.dalvenix.libraries.core.extensions.setFontSpan

class RestrictedDocumentDisclaimerView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    val binding: ViewEuDocumentDisclaimerBinding

    init {
        // Inflated without attaching and then added explicitly, so the binding is built on the
        // inflated root rather than on this layout.
        val view = LayoutInflater.from(context).inflate(R.layout.view_eu_document_disclaimer, this, false)
        addView(view)
        binding = ViewEuDocumentDisclaimerBinding.bind(view)

        val requiredText = context.getString(R.string.profile_verification_document_type_eu_citizen_colored_text)
        val completeText = context.getString(R.string.profile_verification_document_type_eu_citizen_disclaimer)
        SpannableString(completeText).apply {
            // Only the first occurrence of the colored phrase inside the full disclaimer is
            // styled.
            val selectedTextStartingIndex = indexOf(requiredText)
            val selectedTextLength = requiredText.length
            setColorSpan(selectedTextStartingIndex, selectedTextLength, ContextCompat.getColor(context, R.color.colorDalvenixBlue))
            setFontSpan(selectedTextStartingIndex, selectedTextLength, ResourcesCompat.getFont(context, R.font.roboto_light))
            binding.message.text = this
        }
    }
}
