/*
 * Shows a three-column grid of services under a horizontal strip of group chips, and filters the
 * grid by the chip the user picks. updateServices rebuilds the strip from the group titles in the
 * data plus a trailing all-groups entry and keeps the previous selection if it still exists. A
 * chip tap fades the grid out, refilters the data the adapter already holds and fades it back in.
 * Both paths end in filterServices, which submits with a ServiceListUpdater as its callback.
 */
package com.dalvenix.features.services.list

import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.core.view.GravityCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalvenix.features.services.R
import com.dalvenix.features.services.ServiceUiModel
import com.dalvenix.features.services.databinding.ActivityServicesBinding
import com.dalvenix.features.services.list.adapters.ServiceGroupAdapter
import com.dalvenix.features.services.list.adapters.ServicesAdapter
import com.dalvenix.features.services.list.adapters.ServicesListDecoration
import com.dalvenix.libraries.core.BaseActivity
import com.dalvenix.libraries.core.ui.extensions.animateFloat
import com.dalvenix.libraries.core.ui.extensions.attachStickyHeader
import com.dalvenix.libraries.core.ui.extensions.dpToPx
import com.dalvenix.libraries.core.ui.extensions.fadeIn
import com.dalvenix.libraries.core.ui.extensions.playAnimations
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar
import com.dalvenix.libraries.core.views.HorizontalSpaceItemDecoration
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper

abstract class BaseServicesListActivity : BaseActivity() {

    /**
     * Bound on first use from the layout_root view, so binding must not be read before the layout
     * is set; the !! throws if that view is missing.
     */
    private val bindingLazy = lazy { ActivityServicesBinding.bind(findViewById<View>(R.id.layout_root)!!) }

    val binding get() = bindingLazy.value

    override fun getLayoutResId(): Int = R.layout.activity_services

    private val snapHelper: GravitySnapHelper by lazy { GravitySnapHelper(GravityCompat.START) }

    override val toolbar: AppToolbar
        get() = binding.toolbar

    internal lateinit var servicesAdapter: ServicesAdapter

    /**
     * These three callbacks are read once, in onCreate, to build servicesAdapter, so later changes
     * to what they return do not reach it.
     */
    open fun getServiceClickCallback(): ((String) -> Unit)? = null

    open fun getServiceBindCallback(): ((String) -> Unit)? = null

    open fun getServiceFavoriteCallback(): ((String, Boolean) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        servicesAdapter = ServicesAdapter(
            getServiceClickCallback(),
            getServiceBindCallback(),
            getServiceFavoriteCallback()
        )

        // Three columns; the adapter's spanSizeLookup decides how many of them each item spans.
        val gridManager = GridLayoutManager(this, 3)
        gridManager.spanSizeLookup = servicesAdapter.spanSizeLookup

        binding.servicesList.run {
            adapter = servicesAdapter
            layoutManager = gridManager
            addItemDecoration(ServicesListDecoration())
        }

        binding.servicesList.attachStickyHeader(
            binding.serviceHeaderView,
            0f
        )

        // onGroupTapped is a property initialised at construction, so it is already set when
        // onCreate runs.
        serviceGroupsAdapter = ServiceGroupAdapter(onGroupTapped)

        val serviceGroupsLayoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        binding.serviceGroupList.run {
            adapter = serviceGroupsAdapter
            layoutManager = serviceGroupsLayoutManager
            addItemDecoration(
                HorizontalSpaceItemDecoration(
                    8.dpToPx(),
                    16.dpToPx(),
                    2,
                    0
                )
            )
        }

        snapHelper.attachToRecyclerView(
            binding.serviceGroupList
        )
    }

    internal lateinit var serviceGroupsAdapter: ServiceGroupAdapter

    fun updateServices(services: List<ServiceUiModel>, animated: Boolean) {
        val binding = binding

        // The all-groups entry is always appended last, so this list is never empty and last()
        // below cannot throw.
        val serviceGroups = services.filterIsInstance<ServiceUiModel.GroupTitle>() +
                listOf(ServiceUiModel.GroupTitle(text = "", id = ALL_CATEGORY_GROUP_ID))

        val selectedGroup = serviceGroups.firstOrNull {
            it.id == serviceGroupsAdapter.selectedGroup?.id
        }

        // The animated flag only toggles the location view; it does not animate the list.
        binding.locationView.isVisible = animated

        // Example: previous selection b, new groups a, c and all; b is gone, so all is selected
        // and the grid is left unfiltered.
        serviceGroupsAdapter.selectGroup(
            selectedGroup ?: serviceGroups.last()
        )

        val selectedId = serviceGroupsAdapter.selectedGroup?.id

        // The all-groups id is turned into null, which filterServices treats as no filter.
        filterServices(
            services,
            selectedId.takeIf { it != ALL_CATEGORY_GROUP_ID },
            scrollToTop = false
        )

        serviceGroupsAdapter.submitList(serviceGroups) {
            // Keep the previously selected group in view once the new groups are shown
            val index = selectedGroup?.let { serviceGroupsAdapter.indexOfGroup(it.id) } ?: -1
            if (index != -1) {
                binding.serviceGroupList.scrollToPosition(index)
            }
        }
    }

    /**
     * Fades the grid to transparent over 350 ms, then clears it, refilters and fades it back in,
     * while the strip scrolls to the tapped chip at the same time.
     */
    private val onGroupTapped: (String) -> Unit = { groupId ->
        val binding = binding

        binding.servicesList.playAnimations(
            interpolator = AccelerateInterpolator(),
            animators = arrayOf(
                binding.servicesList.animateFloat(View.ALPHA, 350L, 0L, 1f, 0f),
            ),
            onEnd = {
                servicesAdapter.submitList(null)

                val id = if (groupId == ALL_CATEGORY_GROUP_ID) {
                    null
                } else {
                    // The list items are cast to GroupTitle; an id no longer in the strip yields
                    // null, so the grid shows every service instead of an empty result.
                    serviceGroupsAdapter.currentList.firstOrNull {
                        (it as ServiceUiModel.GroupTitle).id == groupId
                    }?.let {
                        groupId
                    }
                }

                filterServices(
                    services = null,
                    groupId = id,
                    scrollToTop = true,
                )

                binding.servicesList.fadeIn(null)
            }
        )

        val index = serviceGroupsAdapter.indexOfGroup(groupId)

        if (index != -1) {
            // The snap helper aligns the tapped chip with the start edge of the strip.
            snapHelper.smoothScrollToPosition(index)
        }
    }

    fun filterServices(services: List<ServiceUiModel>?, groupId: String?, scrollToTop: Boolean) {
        val binding = binding
        val adapter = servicesAdapter

        // A null or blank group id means no filter.
        val id = groupId ?: ""

        val updater = ServiceListUpdater(binding, this, scrollToTop)

        // Null services reuses the list the adapter already holds, which is how a chip tap
        // refilters without new data; with neither, the list is empty.
        adapter.services = services ?: adapter.services ?: emptyList()

        val filteredServices = if (id.isBlank()) {
            adapter.services
        } else {
            // Example: groupId b keeps only the services whose groupId is b.
            adapter.services.filter { it.groupId == id }
        }

        // unfilteredServices receives the filtered result, not the full list kept in services.
        adapter.unfilteredServices = filteredServices
        // The updater is passed as the submit callback, so the empty state and scroll run after
        // this list is applied.
        adapter.submitList(filteredServices, updater)
    }

    companion object {
        private const val ALL_CATEGORY_GROUP_ID = "allCategoryGroupId"
    }
}
