/*
 * Wraps the PIN card layout: the PIN text, a close control and a change-PIN button in a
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

/** Views of fragment_pin_card. */
public final class FragmentPinCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pinText;

  /**
   * Typed as View, so the layout may use any view class for the close control; only View methods
   * are reachable through it.
   */
  @NonNull
  public final View closeButton;

  @NonNull
  public final Button changePinButton;

  private FragmentPinCardBinding(@NonNull LinearLayout rootView, @NonNull TextView pinText, @NonNull View closeButton, @NonNull Button changePinButton) {
    this.rootView = rootView;
    this.pinText = pinText;
    this.closeButton = closeButton;
    this.changePinButton = changePinButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPinCardBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout; lookups search its children and their descendants, not the
    // root.
    return new FragmentPinCardBinding((LinearLayout) rootView,
        ViewBindings.<TextView>findChildViewById(rootView, R.id.pinText),
        ViewBindings.<View>findChildViewById(rootView, R.id.closeButton),
        ViewBindings.<Button>findChildViewById(rootView, R.id.changePinButton));
  }
}
