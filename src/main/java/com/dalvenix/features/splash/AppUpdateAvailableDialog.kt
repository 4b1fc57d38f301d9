/*
 * Shows an update prompt as a frameless dialog. When its content is created, it looks up three
 * required views and reads a day count from its arguments. It then fills the message with that
 * count and the date that many days from now. The two buttons and a key listener report to a
 * Listener taken from the host context or else the parent fragment. If neither implements
 * Listener, taps do nothing.
 */
package com.dalvenix.features.splash

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.dalvenix.libraries.core.extensions.formatDate
import com.dalvenix.libraries.core.views.BaseDialogFragment
import com.dalvenix.libraries.core.views.onTapped
import java.time.ZonedDateTime
import kotlin.properties.ReadOnlyProperty

class AppUpdateAvailableDialog :
  BaseDialogFragment(R.layout.layout_dialog_app_update_available, STYLE_NO_FRAME, false) {

  // region Listener

  interface Listener {
    fun onUpdate()
    fun onLater()
  }

  // Resolved from the host context first, then from the parent fragment
  internal val listener: Listener? by ReadOnlyProperty<Any?, Listener?> { _, _ ->
    context as? Listener ?: parentFragment as? Listener
  }

  // endregion

  // region Args

  data class Args(val days: Int)

  // endregion

  override fun onContentViewCreated(view: View) {
    /**
     * Each lookup throws with the resource name when the layout lacks the view, so a layout
     * mismatch fails at once.
     */
    val buttonLater = ViewBindings.findChildViewById<TextView>(view, R.id.button_later)
      ?: throw NullPointerException(
        "Missing required view with ID: " + view.resources.getResourceName(R.id.button_later)
      )
    val textMessage = ViewBindings.findChildViewById<TextView>(view, R.id.text_message)
      ?: throw NullPointerException(
        "Missing required view with ID: " + view.resources.getResourceName(R.id.text_message)
      )
    val buttonUpdate = ViewBindings.findChildViewById<TextView>(view, R.id.button_update)
      ?: throw NullPointerException(
        "Missing required view with ID: " + view.resources.getResourceName(R.id.button_update)
      )
    /**
     * Missing arguments or key give 0 days, so the date is today; 3 days gives three days ahead.
     */
    val days = arguments?.getInt(EXTRA_DAYS, 0) ?: 0
    val missingDate = ZonedDateTime.now().plusDays(days.toLong()).formatDate()

    textMessage.text = context?.getString(R.string.app_update_dialog_message, days.toString(), missingDate)

    buttonLater.onTapped { listener?.onLater() }
    buttonUpdate.onTapped { listener?.onUpdate() }
    dialog?.setOnKeyListener(AppUpdateDialogKeyListener(this, 0))
  }

  companion object {
    private const val EXTRA_DAYS = "extraDays"
  }
}
