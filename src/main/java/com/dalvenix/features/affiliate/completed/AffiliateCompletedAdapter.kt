/*
 * Binds rows of affiliate contacts to a RecyclerView, one list item per row. Each item holds three
 * contact views that are filled from the row by position.
 */
package com.dalvenix.features.affiliate.completed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.features.affiliate.databinding.ListItemCompletedContactBinding
import com.dalvenix.libraries.affiliate.AffiliateUserUiModel

class AffiliateCompletedAdapter(
    private val items: ArrayList<out List<AffiliateUserUiModel>>
) : RecyclerView.Adapter<AffiliateCompletedAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ViewHolder(
            ListItemCompletedContactBinding.inflate(inflater, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]

        holder.binding.let { binding ->
            binding.firstContactView.setup(item.getOrNull(0))
            binding.secondContactView.setup(item.getOrNull(1))
            binding.thirdContactView.setup(item.getOrNull(2))
        }
    }

    inner class ViewHolder(val binding: ListItemCompletedContactBinding) :
        RecyclerView.ViewHolder(binding.root)
}
