/*
 * Tells DiffUtil that two group titles are the same row when their groupId matches, and unchanged
 * only when they are fully equal. A group whose other fields change keeps its row and is rebound.
 */
package com.dalvenix.features.services.list.adapters

import androidx.recyclerview.widget.DiffUtil
import com.dalvenix.features.services.ServiceUiModel

internal class ServiceGroupDiffUtilCallback :
    DiffUtil.ItemCallback<ServiceUiModel.GroupTitle>() {

    override fun areItemsTheSame(
        oldItem: ServiceUiModel.GroupTitle,
        newItem: ServiceUiModel.GroupTitle,
    ): Boolean = oldItem.groupId == newItem.groupId

    override fun areContentsTheSame(
        oldItem: ServiceUiModel.GroupTitle,
        newItem: ServiceUiModel.GroupTitle,
    ): Boolean = oldItem == newItem
}
