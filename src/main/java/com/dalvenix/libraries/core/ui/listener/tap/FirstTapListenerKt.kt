package com.dalvenix.libraries.core.ui.listener.tap

import android.view.View

fun View.setFirstTapListener(
    action: () -> Unit,
) {
    // Each call installs a fresh listener, arming one more action.
    val listener = FirstTapListener(action)
    setOnClickListener(listener)
}
