/*
 * Shows period filters as ListItemPeriodBinding rows and lets ListAdapter diff each submitted list
 * with AccountDiffUtilCallback. Binding a row puts the filter's label in the subtitle. Taps on
 * real filters go to the constructor callback through a debounced listener, while Empty rows get
 * no tap handling. Each submitList also records how many Empty items lead the list, and the
 * adapter keeps a reference to the RecyclerView it is attached to.
 */
package com.dalvenix.features.transactions.list.filter.period

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.features.transactions.databinding.ListItemPeriodBinding
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener

internal class PeriodFilterAdapter(
    private val tapListener: (PeriodFilter) -> Unit,
) : ListAdapter<PeriodFilter, PeriodFilterAdapter.ViewHolder>(AccountDiffUtilCallback) {
    internal var selectedPosition: Int? = null
    internal var selectedFilter: PeriodFilter? = null
    internal var recyclerView: RecyclerView? = null
    internal var emptyCount = 0

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ViewHolder =
        ViewHolder(
            ListItemPeriodBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            ),
        )

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Cleared on detach so the adapter holds no view it no longer serves.
        this.recyclerView = null
    }

    override fun submitList(list: List<PeriodFilter>?) {
        // The diff is applied later, so emptyCount already describes the new list before its items
        // appear.
        super.submitList(list)
        // Counts the leading placeholder items
        emptyCount = 0
        // Stops at the first non-Empty item: [Empty, Empty, OneMonth, Empty] gives 2, and a null
        // list gives 0.
        for (filter in list.orEmpty()) {
            if (filter !is PeriodFilter.Empty) break
            emptyCount++
        }
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
    ) {
        getItem(position).let { filter ->
            tapListener.let { listener ->
                holder.bind(
                    filter = filter,
                    tapListener = listener,
                )
            }
        }
    }

    class ViewHolder(
        internal val binding: ListItemPeriodBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(
            filter: PeriodFilter,
            tapListener: (PeriodFilter) -> Unit,
        ) {
            binding.subtitle.apply {
                text = filter.getLabel(context)
                val isEmpty = filter is PeriodFilter.Empty

                if (!isEmpty) {
                    binding.root.setDebouncedOnTapListener(onTap = { tapListener(filter) })
                } else {
                    // Rows are recycled, so the listener left by an earlier real filter must be
                    // removed.
                    binding.root.setOnClickListener(null)
                }

                // These flags are set on the subtitle view, which is the apply receiver, and not
                // on the root.
                isFocusable = !isEmpty
                isClickable = !isEmpty
            }
        }
    }
}
