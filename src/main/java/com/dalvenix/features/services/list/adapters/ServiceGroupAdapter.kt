/*
 * Shows group titles as checkable tab items and keeps one selected group. A tap on an unselected
 * row goes through selectGroup, then reports the group's id to the listener. selectGroup stores
 * the selection and, while attached to a RecyclerView with an item animator, hands the old and new
 * positions to ServiceGroupNotifyListener. Binding checks a tab only when its item equals
 * selectedGroup.
 */
package com.dalvenix.features.services.list.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.dalvenix.features.services.R
import com.dalvenix.features.services.ServiceUiModel
import com.dalvenix.features.services.databinding.ViewServiceGroupBinding
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.core.ui.tabitem.DalvenixTabItem

internal class ServiceGroupAdapter(
    private val onItemClickListener: (id: String) -> Unit,
) : ListAdapter<ServiceUiModel.GroupTitle, ServiceGroupAdapter.ViewHolder>(
    ServiceGroupDiffUtilCallback(),
) {

    inner class ViewHolder(val binding: ViewServiceGroupBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setDebouncedOnTapListener {
                // A stale holder (NO_POSITION) or a tap on the group already selected returns
                // without selecting or reporting anything.
                val group = bindingAdapterPosition
                    .takeIf { it != RecyclerView.NO_POSITION }
                    ?.let { getItem(it) }
                    ?.takeUnless { it == selectedGroup }
                    ?: return@setDebouncedOnTapListener

                selectGroup(group)
                // The all-categories group is reported with an empty id.
                val categoryId = group.id.takeUnless {
                    it == "allCategoryGroupId"
                }

                onItemClickListener.invoke(categoryId.orEmpty())
            }
        }
    }

    /**
     * Set only between attach and detach; selectGroup needs it to reach the item animator.
     */
    private var recyclerView: RecyclerView? = null

    var selectedGroup: ServiceUiModel.GroupTitle? = null
        private set

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ViewHolder = LayoutInflater
        .from(parent.context)
        .inflate(R.layout.view_service_group, parent, false)
        .let { view ->
            val tabItem = ViewBindings.findChildViewById<DalvenixTabItem>(view, R.id.tabItem)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tabItem)),
                )
            ViewServiceGroupBinding(view as ConstraintLayout, tabItem)
        }
        .let { ViewHolder(it) }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
    ) = getItem(position)
        .let { group ->
            holder.binding
                .run {
                    val context = this.root.context

                    this.tabItem.text = group.resolveTitle(context)
                    // Checked state comes only from equality with selectedGroup, so tabs show a
                    // new selection only once they are rebound.
                    this.tabItem.isChecked = selectedGroup == group
                }
        }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    /**
     * Returns the first position whose groupId matches and falls back to 0. For three groups and
     * an unknown id the result is 0, the same as for the first group.
     */
    fun indexOfGroup(groupId: String): Int = currentList
        .indexOfFirst { it.groupId == groupId }
        .takeIf { it != -1 }
        ?: 0

    fun selectGroup(group: ServiceUiModel.GroupTitle) {
        if (selectedGroup == group) return

        // Prefers the matching item in currentList, then the first item, then the argument itself
        // when the list is empty. Selecting a group absent from a non-empty list therefore selects
        // the first row.
        val newGroup = currentList
            .find { it == group }
            ?: currentList.firstOrNull()
            ?: group

        // Both positions are computed before selectedGroup changes; with no previous selection
        // oldPosition is -1.
        val oldPosition = currentList.indexOfFirst { it == selectedGroup }
        val newPosition = currentList.indexOfFirst { it == newGroup }

        this.selectedGroup = newGroup
        // Without an attached RecyclerView or an item animator, the selection is still stored but
        // no listener is created.
        this.recyclerView?.let { recyclerView ->
            recyclerView.itemAnimator
                ?.let { itemAnimator ->
                    val notifyListener = ServiceGroupNotifyListener(
                        adapter = this,
                        firstPosition = oldPosition,
                        secondPosition = newPosition,
                    )
                    // Runs at once when idle, otherwise once the running animations finish.
                    itemAnimator.isRunning(notifyListener)
                }
        }
    }
}
