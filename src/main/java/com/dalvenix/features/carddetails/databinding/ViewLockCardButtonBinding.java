/*
 * Wraps a layout whose root is itself a TextView acting as the lock button, so root and
 * lockCardButton point at the same object.
 */
package com.dalvenix.features.carddetails.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Views of view_lock_card_button: the root itself is the lock button. */
public final class ViewLockCardButtonBinding implements ViewBinding {
  @NonNull
  public final TextView root;

  @NonNull
  public final TextView lockCardButton;

  public ViewLockCardButtonBinding(@NonNull TextView root) {
    this.root = root;
    this.lockCardButton = root;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static ViewLockCardButtonBinding bind(@NonNull View rootView) {
    // Casts the view to TextView and throws for any other type; there is no inflate helper, so
    // callers inflate the layout themselves.
    return new ViewLockCardButtonBinding((TextView) rootView);
  }
}
