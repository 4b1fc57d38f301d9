/*
 * Shows a partner's parameters in a list with a title header and lets the user drag parameter rows
 * to reorder them. The partner id and raw params come from intent extras. Reorders, edit taps and
 * add taps are passed to the abstract methods that subclasses implement. onCreate calls setupUi,
 * attaches the spacing decoration and adapter, attaches drag handling, and then calls loadParams
 * only if a partner id is present. Subclasses show their data through submitListWithHeader.
 */
package com.dalvenix.features.services.shared.ui.settings

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.features.services.databinding.ActivityPartnerParamsSettingsBinding
import com.dalvenix.libraries.core.base.BaseActivity2
import com.dalvenix.libraries.core.ui.extensions.attachStickyFooter
import com.dalvenix.libraries.core.ui.extensions.attachStickyHeader
import com.dalvenix.libraries.core.ui.extensions.dpToPx
import com.dalvenix.libraries.core.ui.itemdecorator.VerticalSpaceItemDecoration
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar
import kotlin.LazyThreadSafetyMode

abstract class BasePartnerParamsSettingsActivity<State, Event> : BaseActivity2<State, Event>() {
    abstract fun onParamsReordered(newOrder: List<PartnerParamsUiModel>)
    abstract fun onEditParamButtonTapped(item: PartnerParamsUiModel.PartnerParamsItem)
    abstract fun onAddItemTapped()
    abstract fun loadParams(partnerId: String, partnerParams: String?)

    /**
     * Read lazily from the intent, so it is null when the extra is missing; onCreate then skips
     * loadParams.
     */
    protected val partnerId by lazy { intent.getStringExtra("keyExtraPartnerId") }
    private val partnerParams by lazy { intent.getStringExtra("keyExtraPartnerParams") }

    /**
     * Edit taps on a row go straight to the subclass through onEditParamButtonTapped.
     */
    private val paramsAdapter by lazy { PartnerParamsAdapter(::onEditParamButtonTapped) }
    private val itemTouchHelper by lazy {
        ItemTouchHelper(
            object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
                override fun getMovementFlags(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder
                ): Int {
                    // Only param items whose loading indicator is hidden can be dragged
                    return if (viewHolder is PartnerParamsAdapter.ParamItemViewHolder &&
                        viewHolder.binding.loadingIndicator.visibility == View.INVISIBLE
                    ) {
                        super.getMovementFlags(recyclerView, viewHolder)
                    } else 0
                }

                override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                    if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
                        // Dims the row while it is dragged; clearView sets it back to 1.
                        viewHolder.itemView?.alpha = 0.54f
                    }
                }

                override fun onMove(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder
                ): Boolean {
                    // The two rows are swapped in a copy of the list, and the copy is submitted.
                    // For example, dragging from position 2 onto 3 swaps the items at 2 and 3.
                    // Position 0 holds the header, which cannot be dragged.
                    val fromPosition = viewHolder.bindingAdapterPosition
                    val toPosition = target.bindingAdapterPosition
                    with(paramsAdapter.currentList.toMutableList()) {
                        val movedItem = this[fromPosition]
                        this[fromPosition] = this[toPosition]
                        this[toPosition] = movedItem
                        paramsAdapter.submitList(this)
                    }

                    return true
                }

                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

                override fun canDropOver(
                    recyclerView: RecyclerView,
                    current: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder
                ): Boolean {
                    // Only rows of the same view type can swap, so a param row can never take the
                    // header's place.
                    return current.itemViewType == target.itemViewType
                }

                override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                    super.clearView(recyclerView, viewHolder)
                    viewHolder.itemView.alpha = 1F
                    // Runs when the drag ends and reports the whole current list, header included,
                    // as the new order.
                    onParamsReordered(paramsAdapter.currentList)
                }

            }
        )
    }

    /**
     * Created without locking, which is fine as long as it is only accessed from one thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityPartnerParamsSettingsBinding.inflate(layoutInflater)
    }
    final override fun getViewBinding() = binding

    final override fun getToolbar(): AppToolbar = binding.toolbar

    /**
     * Called from onCreate before the adapter is attached. It pins the toolbar and button frame to
     * the list and sends add-button taps to onAddItemTapped.
     */
    open fun setupUi() {
        binding.partnerParams.attachStickyHeader(binding.toolbar, 0f)
        binding.partnerParams.attachStickyFooter(Color.BLACK, binding.buttonFrame)
        binding.addItemButton.setDebouncedOnTapListener {
            onAddItemTapped()
        }
    }

    /**
     * Final, so subclasses change setup through setupUi and loadParams instead of here.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupUi()
        binding.partnerParams.apply {
            addItemDecoration(VerticalSpaceItemDecoration(itemSpaceTop = 16.dpToPx, itemSpaceBottom = 16.dpToPx))
            adapter = paramsAdapter
        }
        itemTouchHelper.attachToRecyclerView(binding.partnerParams)
        partnerId?.let { safePartnerValue ->
            loadParams(safePartnerValue, partnerParams)
        }
    }

    protected fun submitListWithHeader(
        list: ArrayList<PartnerParamsUiModel>,
        @StringRes title: Int,
        @StringRes description: Int
    ) {
        // The header always comes first, then the given items. A list of 3 params becomes 4
        // adapter items.
        paramsAdapter.submitList(
            arrayListOf<PartnerParamsUiModel>().apply {
                add(
                    PartnerParamsUiModel.PartnerParamsHeader(title, description)
                )
                addAll(list)
            }
        )
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
