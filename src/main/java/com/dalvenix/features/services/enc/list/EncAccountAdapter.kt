/*
 * Shows account cards and an add card, each sized to 80% of the display width. getItemViewType
 * maps each model subtype to a view type, onCreateViewHolder inflates the matching binding, and
 * onBindViewHolder passes the item to a typed overload that fills in the card. Account cards show
 * a loading, error or loaded balance state, and a long press on the selection view calls the
 * remove callback. The add card calls the add callback when tapped. ListAdapter uses
 * EncAccountDiffUtilCallback to decide which rows rebind when a new list is submitted.
 */
package com.dalvenix.features.services.enc.list

import android.text.SpannableString
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.features.services.R
import com.dalvenix.features.services.databinding.ListItemAddBinding
import com.dalvenix.features.services.databinding.ListItemEncBinding
import com.dalvenix.features.services.enc.model.EncAccount
import com.dalvenix.features.services.enc.model.EncAccountUiModel
import com.dalvenix.libraries.core.extensions.resolveColor
import com.dalvenix.libraries.core.extensions.resolveFont
import com.dalvenix.libraries.core.extensions.setFontSpan
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener

internal class EncAccountAdapter(
    private val onAddButtonTap: () -> Unit,
    private val onRemoveButtonTap: (EncAccountUiModel.EncAccountListItem) -> Unit
): ListAdapter<EncAccountUiModel, RecyclerView.ViewHolder>(EncAccountDiffUtilCallback) {

    /**
     * These view type codes are returned by getItemViewType and checked in onCreateViewHolder;
     * only their being distinct matters.
     */
    companion object {
        private const val ADD_ITEM_VIEW_TYPE = 41
        private const val ITEM_VIEW_TYPE = 40
    }

    class AddEncViewHolder(
        val binding: ListItemAddBinding
    ) : RecyclerView.ViewHolder(binding.root)

    class ViewHolder(
        val binding: ListItemEncBinding
    ) :  RecyclerView.ViewHolder(binding.root){

        /**
         * Sets the no-connection text and then applies a semibold span from the length of the
         * final string to the end. For example, a 30-character text and a 20-character final
         * string make characters 20 to 29 semibold.
         */
        init {
            binding.errorTag.apply {
                setText(R.string.common_txt_no_connection)
                val text = context.getString(R.string.common_txt_no_connection_final)
                val builder = SpannableString(this.text)
                builder.setFontSpan(
                    start = text.length,
                    length = builder.length - text.length,
                    typeface = resolveFont(R.font.source_sans_pro_semibold)
                )
                setText(builder)
            }
        }
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // For example, a display 1080 px wide gives cards 864 px wide.
        val width = (parent.context.resources.displayMetrics.widthPixels * .80).toInt()
        // Any view type other than ADD_ITEM_VIEW_TYPE gets an account card holder.
        if (viewType != ADD_ITEM_VIEW_TYPE) {
            with(ListItemEncBinding.inflate(inflater, parent, false)) {
                root.layoutParams = ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT)
                return ViewHolder(this)
            }
        }
        with(ListItemAddBinding.inflate(inflater, parent)) {
            root.layoutParams = ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT)
            return AddEncViewHolder(this)
        }
    }

    override fun onBindViewHolder(
        holderBase: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Each cast depends on getItemViewType having sent this position to the matching holder
        // type; a mismatch throws ClassCastException.
        when (holderBase) {
            is ViewHolder -> {
                onBindViewHolder(holderBase, getItem(position) as EncAccountUiModel.EncAccountListItem, onRemoveButtonTap)
            }
            is AddEncViewHolder -> {
                onBindViewHolder(holderBase, getItem(position) as EncAccountUiModel.AddItemCard, onAddButtonTap)
            }
        }
    }

    /**
     * Fills in the add card from resource ids carried by the model.
     */
    private fun onBindViewHolder(
        holder: AddEncViewHolder,
        item: EncAccountUiModel.AddItemCard,
        onAddButtonTap: () -> Unit
    ) {
        with (holder.binding) {
            iconView.setImageResource(item.iconResId)
            labelView.setText(item.labelResId)
            holder.itemView.apply {
                setDebouncedOnTapListener { onAddButtonTap() }
            }
        }
    }

    /**
     * Fills in an account card: name, formatted number, balance, selection styling and the
     * balance-state visibility.
     */
    private fun onBindViewHolder(
        holder: ViewHolder,
        item: EncAccountUiModel.EncAccountListItem,
        onRemoveButtonTap: (EncAccountUiModel.EncAccountListItem) -> Unit
    ) {
        with (holder.binding) {
            val account = item.account
            titleView.text = account.name
            subtitleView.text = subtitleView.context.getString(R.string.enc_card_details_format, account.number)
            // A null balance sets null text, which shows as empty.
            balanceView.text = item.balance?.formattedAmount
            val isSelected = item.isSelected
            val errorColorId: Int
            // Selection changes both the card background and the colour of the error tag.
            if (isSelected) {
                holder.binding.selectionView.setBackgroundResource(R.drawable.shape_wrapped_once_tab_rounded_selected)
                errorColorId = R.color.bg_error_enc_selected
            } else {
                holder.binding.selectionView.setBackgroundResource(R.drawable.shape_wrapped_once_tab_rounded_fill_bg)
                errorColorId = R.color.bg_error_enc_normal
            }
            errorTag.setBackgroundColor(root.resolveColor(errorColorId))
            // In each state exactly one of the loader, the balance and the error tag is visible.
            // Using INVISIBLE rather than GONE keeps the hidden views' space, so the card layout
            // does not shift between states.
            when (account.balanceState) {
                EncAccount.EncBalanceState.LOADING -> {
                    loadingIndicator.isVisible = true
                    balanceView.isInvisible = true
                    errorTag.isInvisible = true
                }
                EncAccount.EncBalanceState.ERROR -> {
                    loadingIndicator.isInvisible = true
                    balanceView.isInvisible = true
                    errorTag.isVisible = true
                    // This overwrites the account-number subtitle set above; rebinding in another
                    // state restores it.
                    subtitleView.setText(R.string.enc_txt_card_selected)
                }
                EncAccount.EncBalanceState.LOADED -> {
                    // A null balance counts as 0.0 and gets the positive colour; a balance of
                    // -12.5 gets the negative colour.
                    val color = root.resolveColor(
                        if ((account.balance ?: 0.0) < 0.0) {
                            R.color.text_enc_negative_balance
                        }
                        else {
                            R.color.text_enc_positive_balance
                        }
                    )
                    loadingIndicator.isInvisible = true
                    errorTag.isInvisible = true
                    balanceView.isVisible = true
                    balanceView.setTextColor(color)

                }
            }
            // Returning true consumes the long press, so no click follows it.
            holder.binding.selectionView.setOnLongClickListener {
                onRemoveButtonTap(item)
                true
            }
        }
    }

    /**
     * The when covers both model subtypes with no else branch, so adding a subtype to the model
     * requires a new branch here.
     */
    override fun getItemViewType(position: Int) =
        when (getItem(position)) {
            is EncAccountUiModel.AddItemCard -> ADD_ITEM_VIEW_TYPE
            is EncAccountUiModel.EncAccountListItem -> ITEM_VIEW_TYPE
        }
}
