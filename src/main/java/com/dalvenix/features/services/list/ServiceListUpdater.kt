/*
 * Runs after a services list is submitted: on a later post it shows the empty state or the group
 * strip, clears the header shadow and, when asked, scrolls to the top.
 */
package com.dalvenix.features.services.list

import androidx.core.view.isVisible
import com.dalvenix.features.services.databinding.ActivityServicesBinding
import com.dalvenix.libraries.core.ui.extensions.clearShadow

class ServiceListUpdater(
    private val binding: ActivityServicesBinding,
    private val activity: BaseServicesListActivity,
    private val scrollToTop: Boolean
) : Runnable {

    override fun run() {
        // Posted so the list state is read after the committed data has been laid out
        binding.servicesList.post {
            binding.run {
                val isEmpty = activity.servicesAdapter.currentList.isEmpty()
                emptyState.isVisible = isEmpty
                serviceGroupList.isVisible = !isEmpty
                serviceHeaderView.clearShadow()

                // Only a chip tap passes true; updateServices passes false, so a data refresh
                // keeps the scroll position.
                if (scrollToTop) {
                    servicesList.scrollToPosition(0)
                }
            }
        }
    }
}
