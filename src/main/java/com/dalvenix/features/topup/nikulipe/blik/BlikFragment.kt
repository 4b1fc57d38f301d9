/*
 * Shows the shared NikulipeFragment screen, driven by BlikViewModel.
 */
package com.dalvenix.features.topup.nikulipe.blik

import com.dalvenix.features.topup.nikulipe.NikulipeFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class BlikFragment : NikulipeFragment<BlikViewModel>() {

    /**
     * The view model comes from the activity's scope, so all fragments in that activity share one
     * instance.
     */
    override val viewModel by activityViewModel<BlikViewModel>()
}
