/*
 * Builds a horizontal title/value row inflated from a layout, with 16 dp of top and bottom
 * padding. The title can come from a styled attribute, and both texts are read and written as
 * plain Strings through the bound views. The title property and setTitleAttribute write to the
 * same view.
 */
package com.dalvenix.libraries.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.dalvenix.libraries.core.R
import com.dalvenix.libraries.core.databinding.ItemTransactionDetailEntryBinding
import com.dalvenix.libraries.core.extensions.withStyledAttributes
import com.dalvenix.libraries.core.ui.DalvenixView
import com.dalvenix.libraries.core.ui.extensions.dpToPx

class TransactionDetailEntry : LinearLayout, DalvenixView.HasTitle {

    val binding: ItemTransactionDetailEntryBinding

    /**
     * The getter returns the view's current text, so it reflects whichever of the two write paths
     * ran last.
     */
    var title: String
        get() = binding.titleView.text.toString()
        set(value) {
            binding.titleView.text = value
        }

    var value: String
        get() = binding.valueView.text.toString()
        set(value) {
            binding.valueView.text = value
        }

    override fun setTitleAttribute(title: String) {
        binding.titleView.text = title
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        // Inflating with attachToRoot set to true puts the layout's children directly in this
        // view, which is why binding binds to this.
        LayoutInflater.from(context).inflate(R.layout.item_transaction_detail_entry, this, true)
        binding = ItemTransactionDetailEntryBinding.bind(this)

        orientation = HORIZONTAL
        // Keeps the existing left and right padding and replaces top and bottom with 16 dp
        // converted for the screen density.
        setPadding(paddingLeft, dpToPx(16), paddingRight, dpToPx(16))

        // An unresolved title becomes an empty string.
        withStyledAttributes(attrs, R.styleable.TransactionDetailEntry, 0) {
            setTitleAttribute(getString(R.styleable.TransactionDetailEntry_title) ?: "")
        }
    }
}
