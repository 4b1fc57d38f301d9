/*
 * Shows the Nikulipe top-up screen with a BanklinqViewModel scoped to the host activity.
 */
package com.dalvenix.features.topup.nikulipe

import org.koin.androidx.viewmodel.ext.android.activityViewModel

internal class BanklinqFragment : NikulipeFragment<BanklinqViewModel>() {

    override val viewModel: BanklinqViewModel by activityViewModel()
}
