/*
 * Two factory functions build touch listeners for tap-to-focus on a camera preview. Each turns the
 * touch coordinates into a metering point from the preview's factory. It wraps that point in a
 * focus-and-metering action and sends it to the camera's control.
 */
package com.dalvenix.features.aircashcards.activation

import android.view.View
import androidx.camera.core.Camera
import androidx.camera.core.FocusMeteringAction
import com.dalvenix.features.aircashcards.databinding.BottomSheetActivateCardBinding
import com.dalvenix.features.topup.abon.AbonFragment

internal fun CameraFocusTouchListener(
    binding: BottomSheetActivateCardBinding,
    camera: Camera
): View.OnTouchListener = View.OnTouchListener { _, event ->
    camera.cameraControl.startFocusAndMetering(
        FocusMeteringAction.Builder(
            binding.previewView.meteringPointFactory.createPoint(event.x, event.y)
        ).build()
    )
    // Returning true consumes every touch event, and each event, including moves, starts a new
    // focus request.
    true
}

internal fun AbonCameraFocusTouchListener(
    fragment: AbonFragment,
    camera: Camera
): View.OnTouchListener = View.OnTouchListener { _, event ->
    camera.cameraControl.startFocusAndMetering(
        FocusMeteringAction.Builder(
            fragment.binding.previewView.meteringPointFactory.createPoint(event.x, event.y)
        ).build()
    )
    true
}
