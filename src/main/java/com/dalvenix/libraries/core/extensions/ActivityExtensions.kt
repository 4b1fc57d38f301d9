/*
 * Activity helpers: one swallows back presses while enabled, the other inflates a view binding
 * lazily on first access and returns that same binding afterwards.
 */
package com.dalvenix.libraries.core.extensions

import android.view.LayoutInflater
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

// Registers a callback that consumes back presses without doing anything.
inline fun ComponentActivity.removeOnBackPressedCallback(enabled: Boolean = true) =
  onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(enabled) {
    // Empty body, so each press stops here; the callback is registered with the activity as owner.
    override fun handleOnBackPressed() {
    }
  })

inline fun <T : ViewBinding> AppCompatActivity.viewBinding(crossinline bindingInflater: (LayoutInflater) -> T) =
  lazy {
    bindingInflater(layoutInflater)
  }
