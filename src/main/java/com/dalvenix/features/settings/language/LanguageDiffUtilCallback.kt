/*
 * Lets `ListAdapter` diff `Language` lists. Two items count as the same row when their
 * `cultureName` values match, and that row is redrawn when the objects are not equal.
 */
package com.dalvenix.features.settings.language

import androidx.recyclerview.widget.DiffUtil
import com.dalvenix.libraries.core.Language

internal class LanguageDiffUtilCallback : DiffUtil.ItemCallback<Language>() {
    override fun areItemsTheSame(oldItem: Language, newItem: Language): Boolean =
            oldItem.cultureName == newItem.cultureName
    override fun areContentsTheSame(oldItem: Language, newItem: Language): Boolean = oldItem == newItem
}
