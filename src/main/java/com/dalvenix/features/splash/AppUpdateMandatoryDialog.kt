/*
 * Shows a frameless update dialog with one wired button, which calls onMandatoryUpdate on the
 * Listener taken from the host context or else the parent fragment. A key listener is also
 * attached to the dialog.
 */
package com.dalvenix.features.splash

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.dalvenix.libraries.core.views.BaseDialogFragment
import com.dalvenix.libraries.core.views.onTapped
import kotlin.properties.ReadOnlyProperty

class AppUpdateMandatoryDialog :
  BaseDialogFragment(R.layout.layout_dialog_app_update_mandatory, STYLE_NO_FRAME, false) {

  // region Listener

  interface Listener {
    fun onMandatoryUpdate()

    fun onDismiss()
  }

  // Resolved from the host context first, then from the parent fragment
  internal val listener: Listener? by ReadOnlyProperty<Any?, Listener?> { _, _ ->
    context as? Listener ?: parentFragment as? Listener
  }

  // endregion

  override fun onContentViewCreated(view: View) {
    // Throws with the resource name if the layout lacks the button, since the dialog offers no
    // other action.
    val buttonUpdate = ViewBindings.findChildViewById<TextView>(view, R.id.button_update)
      ?: throw NullPointerException(
        "Missing required view with ID: " + view.resources.getResourceName(R.id.button_update)
      )

    buttonUpdate.onTapped { listener?.onMandatoryUpdate() }
    dialog?.setOnKeyListener(AppUpdateDialogKeyListener(this, 1))
  }
}
