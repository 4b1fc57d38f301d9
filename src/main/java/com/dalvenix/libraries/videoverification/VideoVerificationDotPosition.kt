package com.dalvenix.libraries.videoverification

/**
 * The corners the dot moves between during video verification, as GeneratedCode sends them.
 */
enum class VideoVerificationDotPosition(val value: Int) {
    TopLeft(1),
    TopRight(2),
    BottomRight(3),
    BottomLeft(4)
}
