/*
 * Hosts the Nikulipe screen with an EpsViewModel shared across the activity.
 */
package com.dalvenix.features.topup.nikulipe

import org.koin.androidx.viewmodel.ext.android.activityViewModel

internal class EpsFragment : NikulipeFragment<EpsViewModel>() {

    override val viewModel: EpsViewModel by activityViewModel()
}
