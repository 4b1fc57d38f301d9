package com.dalvenix.libraries.core.ui.dropdown

/** Where the dropdown's selected image sits beside its title; the margins are in dp. */
enum class IconPosition(
    val imageMarginStart: Int,
    val imageMarginEnd: Int,
    val iconMarginStart: Int,
    val iconMarginEnd: Int,
) {
    START(0, 12, 8, 0),
    END(12, 0, 0, 8),
}
