/*
 * Binds `Language` items to country-style rows, showing each row's trimmed name and its flag
 * loaded with Glide. A row gets the chosen background when its `cultureName` matches
 * `selectedLanguage`, and a tap passes that row's item to `onItemClickListener`.
 */
package com.dalvenix.features.settings.language

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.features.settings.R
import com.dalvenix.libraries.core.Language
import com.dalvenix.libraries.core.ui.databinding.ListItemCountryBinding
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.bumptech.glide.Glide

class LanguageListAdapter(
        val onItemClickListener: (Language) -> Unit
) : ListAdapter<Language, LanguageListAdapter.ViewHolder>(LanguageDiffUtilCallback()) {

    /**
     * Ovaj metod se poziva kada je RecyclerView potreban novi [ViewHolder] s datim view type-om.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)

        // `attachToParent` is false because `RecyclerView` attaches item views itself.
        val binding = ListItemCountryBinding.inflate(inflater, parent, false)

        return ViewHolder(binding)
    }

    /**
     * Ovaj metod se poziva da prikaže podatke na datoj poziciji.
     * Metod treba da ažurira sadržaj [ViewHolder.itemView] da odražava item na datoj poziciji.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item: Language = getItem(position)
        with(holder.binding) {
            val context = root.context

            subtitleText.text = item.languageName.trim()

            Glide.with(context)
                    .load(item.flagUrl)
                    .into(flagImage)
            // The match is by `cultureName`, not by equality. For example, a selected language
            // with culture "hr-HR" highlights the "hr-HR" row even if its other fields differ.
            // Both branches set a background, so a recycled view never keeps a stale highlight.
            val backgroundRes = if (item.cultureName == selectedLanguage?.cultureName)
                R.drawable.choosen_background
            else
                R.drawable.list_item_background

            root.setBackgroundResource(backgroundRes)

            // The listener is replaced on every bind, so a recycled view always reports the item
            // it currently shows.
            root.setDebouncedOnTapListener {
                onItemClickListener.invoke(item)
            }
        }
    }


    /**
     * Setting this triggers no redraw. Only rows bound afterwards, through list updates or
     * scrolling, reflect the new value.
     */
    var selectedLanguage: Language? = null

    inner class ViewHolder(
            val binding: ListItemCountryBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
