/*
 * Defines the hooks a tap listener calls to enable or disable its view.
 */
package com.dalvenix.libraries.core.ui.listener

import android.view.View

interface OnTapBehavior {
    fun enable(view: View?)
    fun disable(view: View?)
}
