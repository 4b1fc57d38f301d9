/*
 * Wraps the change-PIN confirmation layout, a LinearLayout root with one button. inflate creates
 * the layout and passes its root to bind, bind also accepts a root inflated elsewhere, and getRoot
 * returns that root.
 */
package com.dalvenix.libraries.cardactions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.libraries.cardactions.R;

/** Views of activity_change_pin_confirmation. */
public final class ActivityChangePinConfirmationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button startUsingButton;

  private ActivityChangePinConfirmationBinding(@NonNull LinearLayout rootView, @NonNull Button startUsingButton) {
    this.rootView = rootView;
    this.startUsingButton = startUsingButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePinConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePinConfirmationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the new root; a parent only lends its layout
    // parameters, and attaching happens below.
    View root = inflater.inflate(R.layout.activity_change_pin_confirmation, parent, false);
    // attachToParent true with a null parent throws NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePinConfirmationBinding bind(@NonNull View rootView) {
    // The cast needs a LinearLayout root; startUsingButton is searched among the root's children,
    // not the root itself, and is null when none holds its id.
    return new ActivityChangePinConfirmationBinding((LinearLayout) rootView,
        ViewBindings.<Button>findChildViewById(rootView, R.id.startUsingButton));
  }
}
