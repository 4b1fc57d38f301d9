/*
 * A non-cancelable dialog asks the user to confirm video verification. Its confirm button notifies
 * a Listener resolved for this dialog and then closes it. Its dismiss button only closes it.
 */
package com.dalvenix.features.aircashcards.activation

import android.view.View
import com.dalvenix.features.aircashcards.R
import com.dalvenix.features.aircashcards.databinding.FragmentVideoVerificationDialogBinding
import com.dalvenix.libraries.core.ui.listener.tap.setFirstTapListener
import com.dalvenix.libraries.core.views.BaseDialogFragment

class VideoVerificationDialog :
    BaseDialogFragment(R.layout.fragment_video_verification_dialog, 6, cancelable = false) {

    private val listener by ListenerInstanceDelegate(this, Listener::class)

    interface Listener {
        fun onVerificationConfirmed()
    }

    override fun onContentViewCreated(view: View) {
        val binding = FragmentVideoVerificationDialogBinding.bind(view)

        with(binding) {
            btnCameraDismiss.setFirstTapListener {
                dismiss()
            }

            btnCameraSubmit.setFirstTapListener {
                // If no listener is resolved, the safe call skips the notice, but the dialog still
                // closes.
                listener?.onVerificationConfirmed()
                dismiss()
            }
        }
    }
}
