/*
 * Backs the paged transaction list: a PagedListAdapter turns TransactionListItem rows into
 * transaction or date-header views, and while loadingState is anything but LOADED the last
 * position is drawn as a loading row instead of its own item. getItemViewType picks the type from
 * that state and the item class, onCreateViewHolder inflates the matching binding, and
 * onBindViewHolder fills it. Setting loadingState refreshes the last position so the loading row
 * appears or goes away. The diff callback at the end decides which rows count as the same across
 * list updates.
 */
package com.dalvenix.features.transactions.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.features.transactions.R
import com.dalvenix.features.transactions.databinding.ListItemLoadingStateBinding
import com.dalvenix.features.transactions.databinding.ListItemTransactionBinding
import com.dalvenix.features.transactions.databinding.ListItemTransactionDateBinding
import com.dalvenix.features.transactions.shared.TransactionListModel
import com.dalvenix.features.transactions.shared.TransactionType
import com.dalvenix.libraries.core.Logger
import com.dalvenix.libraries.core.domain.Money
import com.dalvenix.libraries.core.extensions.formatDate
import com.dalvenix.libraries.core.pagination.ListLoadingState
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import java.time.LocalDate

/**
 * tapListener receives the model of the transaction row that was tapped.
 */
internal class TransactionsAdapter(
    private val tapListener: (transaction: TransactionListModel) -> Unit
) : PagedListAdapter<TransactionListItem, TransactionsAdapter.ViewHolder>(diffUtilCallback) {
    /**
     * The three values only need to differ from each other; onCreateViewHolder maps each back to
     * its holder and throws on any other value.
     */
    companion object {
        const val VIEW_TYPE_TRANSACTION = 65026
        const val VIEW_TYPE_DATE = 65025
        const val VIEW_TYPE_LOADING = 0
    }

    /**
     * Starts at IN_PROGRESS, so until it is set to LOADED the last position renders as the loading
     * row.
     */
    var loadingState = ListLoadingState.IN_PROGRESS
        set(value) {
            val oldLoadingState = field
            // True for any state other than LOADED, that is, whenever the last position shows the
            // loading row.
            val hasOldLoadingState = oldLoadingState != ListLoadingState.LOADED
            field = value
            val hasNewLoadingState = value != ListLoadingState.LOADED

            // A switch between LOADED and any other state changes what the last position of the
            // list shows.
            if (hasOldLoadingState != hasNewLoadingState) {
                // Skipped on an empty list, where there is no last position to refresh.
                if (itemCount > 0) {
                    notifyItemChanged(itemCount - 1)
                }
            } else if (hasNewLoadingState && oldLoadingState != value) {
                // Both states are non-LOADED but differ, for example IN_PROGRESS to another
                // non-LOADED state, so the loading row stays and only needs a rebind to show the
                // new state.
                notifyItemChanged(itemCount - 1)
            }
        }

    override fun getItemViewType(position: Int): Int {
        return when {
            // The loading check comes first, so the item held at the last position is not drawn
            // while loading; with 20 items and state IN_PROGRESS, position 19 gets
            // VIEW_TYPE_LOADING.
            loadingState != ListLoadingState.LOADED && position == itemCount - 1 -> VIEW_TYPE_LOADING
            else -> when (getItem(position)) {
                is TransactionListItem.Date -> VIEW_TYPE_DATE
                is TransactionListItem.Transaction -> VIEW_TYPE_TRANSACTION
                // A null item, as getItem returns for a position whose page is not loaded yet, has
                // no view type and throws.
                null -> throw IllegalStateException("Illegal view type.")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            VIEW_TYPE_TRANSACTION -> TransactionViewHolder(
                ListItemTransactionBinding.bind(
                    inflater.inflate(
                        R.layout.list_item_transaction,
                        parent,
                        false
                    )
                )
            )
            VIEW_TYPE_DATE -> DateViewHolder(
                ListItemTransactionDateBinding.bind(
                    inflater.inflate(
                        R.layout.list_item_transaction_date,
                        parent,
                        false
                    )
                )
            )
            VIEW_TYPE_LOADING -> LoadingViewHolder(
                ListItemLoadingStateBinding.inflate(inflater, parent, false)
            )
            else -> throw IllegalStateException("Illegal view type.")
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder) {
            is TransactionViewHolder -> {
                // If the item here is not a transaction, binding stops and the holder keeps
                // whatever it showed before.
                val item = getItem(position) as? TransactionListItem.Transaction ?: return
                // This count includes the last position even while it shows the loading row.
                val count = itemCount
                val transaction = item.model
                val amount = transaction.amount
                val money = Money(amount, transaction.currencyIsoCode)
                val dateText = transaction.dateTime.formatDate()

                // The formatted date is used only to decide visibility: a transaction whose date
                // formats to an empty string is hidden instead of bound.
                if (dateText.isEmpty()) {
                    holder.binding.root.isVisible = false
                } else {
                    holder.binding.root.isVisible = true

                    holder.binding.apply {
                        // Only a positive amount counts as received; 0.0 and negatives get the
                        // send icon, the same split as the amount colour below.
                        val directionIcon = when {
                            amount > 0.0 -> R.drawable.ic_transaction_received
                            else -> R.drawable.ic_transaction_send
                        }
                        ivDirection.setImageResource(directionIcon)
                        // With amount 0.0 the row shows the send icon, yet describe gets money out
                        // as false, because that flag tests below zero while the icon tests above
                        // zero.
                        val type = transaction.type

                        // The last argument, money out, is true for an amount below zero.
                        val description = type.describe(
                            tvDetails.context,
                            transaction.description,
                            transaction.phoneNumber,
                            false,
                            transaction.amount < 0.0
                        ) ?: ""
                        tvDetails.text = description

                        // The two EasyPay payout types, CancelEasyPayCashPayout and Unknown map to
                        // null and end up as an empty string; the when has no else, so each new
                        // TransactionType must be added here.
                        val typeResource = when (type) {
                            TransactionType.AbandonedPayment -> R.string.transactions_paymentFailed
                            TransactionType.AbonDeposit -> R.string.transactions_abonDeposit
                            TransactionType.ATMPayout -> R.string.transactions_payoutOnATM
                            TransactionType.CurrencyExchange -> R.string.transactions_fundsExchange
                            TransactionType.IBAN -> R.string.transactions_ibanPayment
                            TransactionType.CardPayment -> R.string.transactions_cardPayment
                            TransactionType.CryptoPayment, TransactionType.CancelCryptoPayment -> R.string.transactions_cryptoPayment
                            TransactionType.EMoneyCarrierConversion -> R.string.transactions_emoneyConversion
                            TransactionType.PartnerPayout -> R.string.transactions_partnerPayout
                            TransactionType.PartnerPayment -> R.string.transactions_partnerPayment
                            TransactionType.PreparedPartnerPayment -> R.string.transactions_preparedPartnerPayment
                            TransactionType.CashPayment -> R.string.transactions_cashPayment
                            TransactionType.CashPayout -> R.string.transactions_payoutOnCounter
                            TransactionType.BankDeposit -> R.string.transactions_bankDeposit
                            TransactionType.W2WPayout -> R.string.transactions_w2wPayout
                            TransactionType.W2WPayment -> R.string.transactions_w2wPayment
                            TransactionType.PrepareEasyPayCashPayout -> R.string.payments_easyPayCashPayoutPreparedTransactionTitle
                            TransactionType.EasyPayCashPayout, TransactionType.CancelEasyPayCashPayout, is TransactionType.Unknown -> null
                        }?.let { tvDetails.context.getString(it) } ?: ""

                        tvService.text = typeResource
                        // Visible for six types only, each of which has a title above; for other
                        // types the title text is set but not shown.
                        tvService.isVisible = (
                            type == TransactionType.CardPayment ||
                                type == TransactionType.PreparedPartnerPayment ||
                                type == TransactionType.AbonDeposit ||
                                type == TransactionType.CryptoPayment ||
                                type == TransactionType.CancelCryptoPayment ||
                                type == TransactionType.PrepareEasyPayCashPayout
                            )

                        val colorRes = when {
                            amount > 0.0 -> R.color.green
                            else -> R.color.cherry
                        }
                        // Number and currency share this colour: green above zero, cherry
                        // otherwise.
                        val amountColor = ContextCompat.getColor(root.context, colorRes)
                        tvAmountNumber.text = money.formattedPlain
                        tvAmountNumber.setTextColor(amountColor)
                        tvAmountCurrency.text = money.currency.displayCode
                        tvAmountCurrency.setTextColor(amountColor)

                        // The connecting lines are hidden above the first and below the last
                        // position; with count 20, row 0 hides topLine, row 19 hides bottomLine,
                        // and middle rows show both.
                        topLine.isInvisible = position == 0
                        bottomLine.isInvisible = position == count - 1

                        // Set on every bind so the listener reports the transaction now shown in
                        // this recycled row.
                        root.setDebouncedOnTapListener {
                            tapListener(transaction)
                        }
                    }
                }
            }
            is DateViewHolder -> {
                // Same rule as transaction rows: a mismatched item leaves the holder unchanged.
                val item = getItem(position) as? TransactionListItem.Date ?: return
                val count = itemCount
                // LocalDate.of throws DateTimeException for an out-of-range month or day, so Date
                // items must hold a real calendar date with month 1 to 12.
                val dateText = LocalDate.of(item.year, item.month, item.dayOfMonth).formatDate()

                if (dateText.isEmpty()) {
                    holder.binding.root.isVisible = false
                } else {
                    holder.binding.root.isVisible = true

                    holder.binding.apply {
                        tvDate.text = dateText
                        topLine.isInvisible = position == 0
                        bottomLine.isInvisible = position == count - 1
                    }
                }
            }
            is LoadingViewHolder -> {
                with(holder.binding) {
                    // Only IN_PROGRESS and LOADED change the view; any other state logs an
                    // exception and leaves visibility and shimmer as they were.
                    when (loadingState) {
                        ListLoadingState.IN_PROGRESS -> {
                            root.visibility = View.VISIBLE
                            root.startShimmer()
                        }
                        ListLoadingState.LOADED -> {
                            root.visibility = View.GONE
                            root.stopShimmer()
                        }
                        else -> {
                            Logger.logException(Exception("Invalid state"))
                        }
                    }
                }
            }
        }
    }

    /**
     * Sealed, so the when in onBindViewHolder covers all three holders without an else.
     */
    sealed class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
    class TransactionViewHolder(val binding: ListItemTransactionBinding) : ViewHolder(binding.root)
    class DateViewHolder(val binding: ListItemTransactionDateBinding) : ViewHolder(binding.root)
    class LoadingViewHolder(val binding: ListItemLoadingStateBinding) : ViewHolder(binding.root)
}

private val diffUtilCallback = object : DiffUtil.ItemCallback<TransactionListItem>() {
    override fun areItemsTheSame(
        oldItem: TransactionListItem,
        newItem: TransactionListItem
    ): Boolean {
        // Rows of different kinds are never the same item; two dates match when year, month and
        // day are equal, two transactions when their model ids are equal, even if other fields
        // changed.
        return when {
            oldItem is TransactionListItem.Date && newItem is TransactionListItem.Date -> oldItem == newItem
            oldItem is TransactionListItem.Transaction && newItem is TransactionListItem.Transaction -> oldItem.model.id == newItem.model.id
            else -> false
        }
    }

    override fun areContentsTheSame(
        oldItem: TransactionListItem,
        newItem: TransactionListItem
    ): Boolean {
        // Uses data class equality, which for a Transaction row defers to the model's equals; a
        // false result makes the list rebind that row.
        return oldItem == newItem
    }
}
