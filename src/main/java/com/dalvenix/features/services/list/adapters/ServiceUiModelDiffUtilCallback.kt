/*
 * Matches service rows by partnerId and treats them as unchanged only when they are equal. An
 * edited service with the same partnerId is rebound in place.
 */
package com.dalvenix.features.services.list.adapters

import androidx.recyclerview.widget.DiffUtil
import com.dalvenix.features.services.ServiceUiModel

internal class ServiceUiModelDiffUtilCallback : DiffUtil.ItemCallback<ServiceUiModel>() {

    override fun areItemsTheSame(
        oldItem: ServiceUiModel,
        newItem: ServiceUiModel,
    ): Boolean = oldItem.partnerId == newItem.partnerId

    override fun areContentsTheSame(
        oldItem: ServiceUiModel,
        newItem: ServiceUiModel,
    ): Boolean = oldItem == newItem
}
