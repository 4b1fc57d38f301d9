package com.dalvenix.libraries.core.ui.listener.tap

import android.view.View
import com.dalvenix.libraries.core.ui.listener.OnTapBehavior

/**
 * Adds nothing: after one tap it stays blocked until setTapAllowed(true).
 */
open class AsyncOnTapListener(
    behavior : OnTapBehavior,
    listener : View.OnClickListener
) : OnTapListener(behavior, listener) {

}
