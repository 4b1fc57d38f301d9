/*
 * Tells ListAdapter how to diff account lists: rows are matched by itemId, and a matched row is
 * rebound only when its models are not equal by ==.
 */
package com.dalvenix.features.services.enc.list

import androidx.recyclerview.widget.DiffUtil
import com.dalvenix.features.services.enc.model.EncAccountUiModel

internal object EncAccountDiffUtilCallback : DiffUtil.ItemCallback<EncAccountUiModel>() {

    override fun areItemsTheSame(
        oldItem: EncAccountUiModel,
        newItem: EncAccountUiModel
    ) = oldItem.itemId == newItem.itemId

    override fun areContentsTheSame(
        oldItem: EncAccountUiModel,
        newItem: EncAccountUiModel
    ) = oldItem == newItem

}
