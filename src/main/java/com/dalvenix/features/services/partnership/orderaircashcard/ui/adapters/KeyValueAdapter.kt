/*
 * Displays a list of KeyValue rows, each inflated from view_key_value. Binding looks up the key's
 * string resource and wraps the value in a SpannableString. When font or color resources are
 * given, the whole span is styled with them before both text views are set. Deciding which rows
 * changed is left to KeyValueDiffUtilCallback.
 */
package com.dalvenix.features.services.partnership.orderaircashcard.ui.adapters

import android.text.SpannableString
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.features.services.R
import com.dalvenix.features.services.databinding.ViewKeyValueBinding
import com.dalvenix.libraries.core.extensions.resolveColor
import com.dalvenix.libraries.core.extensions.resolveFont
import com.dalvenix.libraries.core.extensions.setColorSpan
import com.dalvenix.libraries.core.extensions.setFontSpan

internal class KeyValueAdapter : ListAdapter<KeyValue, KeyValueAdapter.ViewHolder>(KeyValueDiffUtilCallback()) {
    class ViewHolder(val binding: ViewKeyValueBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = LayoutInflater
        .from(parent.context)
        .inflate(R.layout.view_key_value, parent, false)
        .let(ViewKeyValueBinding::bind)
        .run(::ViewHolder)

    /**
     * Each bind builds a fresh span from the value text, so a recycled holder keeps no font or
     * color from an earlier row. With neither resource set, the value shows as plain text.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val kv = getItem(position)
        val (key, value) = kv.data

        SpannableString(value).also { span ->
            // apply font & color to span
            kv.valueFontResId?.also { span.setFontSpan(0, span.length, holder.binding.root.resolveFont(it)) }
            kv.valueColorResId?.also { span.setColorSpan(0, span.length, holder.binding.root.resolveColor(it)) }
        }.also {
            holder.binding.run {
                keyView.text = root.context.getString(key)
                valueView.text = it
            }
        }
    }
}
