package com.dalvenix.libraries.camera

import androidx.camera.core.AspectRatio
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

object CameraUtils {

    /**
     * The CameraX aspect ratio nearest to a width × height area: the longer side divided by the
     * shorter, e.g. 2340x1080 gives 2.167, nearer 16/9 than 4/3. An exact tie picks 4:3.
     */
    fun aspectRatio(width: Int, height: Int): Int {
        val previewRatio = max(width, height).toDouble() / min(width, height)
        return if (abs(previewRatio - 4.0 / 3.0) <= abs(previewRatio - 16.0 / 9.0)) {
            AspectRatio.RATIO_4_3
        } else {
            AspectRatio.RATIO_16_9
        }
    }
}
