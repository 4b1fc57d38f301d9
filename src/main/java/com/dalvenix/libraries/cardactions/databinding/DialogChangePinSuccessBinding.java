/*
 * Wraps the PIN-change success dialog layout: an info text and a continue button inside a
 * LinearLayout root, bound from a root inflated elsewhere.
 */
package com.dalvenix.libraries.cardactions.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.libraries.cardactions.R;

/** Views of dialog_change_pin_success. */
public final class DialogChangePinSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView infoTextView;

  @NonNull
  public final Button continueButton;

  private DialogChangePinSuccessBinding(@NonNull LinearLayout rootView, @NonNull TextView infoTextView, @NonNull Button continueButton) {
    this.rootView = rootView;
    this.infoTextView = infoTextView;
    this.continueButton = continueButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangePinSuccessBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout throws ClassCastException; each view is the first match
    // found by searching the root's children in order, and null when no child holds its id.
    return new DialogChangePinSuccessBinding((LinearLayout) rootView,
        ViewBindings.<TextView>findChildViewById(rootView, R.id.infoTextView),
        ViewBindings.<Button>findChildViewById(rootView, R.id.continueButton));
  }
}
