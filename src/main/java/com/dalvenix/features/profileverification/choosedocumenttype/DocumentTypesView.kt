/*
 * Vertical container that inflates view_document_types into itself. It exposes spacing, item
 * layout and background values to code in the same module that adds document type rows.
 */
package com.dalvenix.features.profileverification.choosedocumenttype

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import com.dalvenix.features.profileverification.R
import com.dalvenix.libraries.core.ui.extensions.dp

class DocumentTypesView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    internal val spacingSmall = 12.dp
    internal val spacingLarge = 16.dp
    /**
     * Each item fills the width, wraps its height and gets an 8dp bottom margin to space
     * consecutive rows.
     */
    internal val itemLayoutParams = LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    ).apply {
        setMargins(0, 0, 0, 8.dp)
    }
    internal val itemBackgroundRes = R.drawable.pe_bg_view_select_verification_item

    init {
        inflate(context, R.layout.view_document_types, this)
        orientation = VERTICAL
    }

    internal companion object {
        const val initialState = 0
    }
}
