package com.dalvenix.features.topup

import android.content.DialogInterface
import com.dalvenix.libraries.core.BaseBottomSheetDialogFragment
import com.dalvenix.libraries.core.BaseViewModel

/**
 * Tells that the user's card is still being verified, so it cannot top up yet; closing it runs
 * [onDismissCallback].
 */
class TopUpCardVerificationBottomSheet : BaseBottomSheetDialogFragment() {

    override val layoutResId = R.layout.bottom_sheet_top_up_card_verification
    override val viewModel = BaseViewModel()

    var onDismissCallback: (() -> Unit)? = null

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallback?.invoke()
    }
}
