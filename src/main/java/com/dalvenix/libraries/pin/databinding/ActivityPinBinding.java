/*
 * Binds the PIN activity: its toolbar, PIN circles display, error label and an included keyboard
 * whose buttons live in a nested ViewPinKeyboardBinding. The root LinearLayout is held as
 * pinLayout and returned by getRoot. bind resolves the keyboard view first, then builds the nested
 * binding from it and the outer binding from the rest.
 */
package com.dalvenix.libraries.pin.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar;
import com.dalvenix.libraries.pin.PinCirclesView;
import com.dalvenix.libraries.pin.R;

public final class ActivityPinBinding implements ViewBinding {
  @NonNull
  public final LinearLayout pinLayout;

  @NonNull
  public final AppToolbar appToolbar;

  @NonNull
  public final PinCirclesView pinDisplay;

  @NonNull
  public final TextView pinErrorLabel;

  @NonNull
  public final ViewPinKeyboardBinding pinKeyboard;

  private ActivityPinBinding(@NonNull LinearLayout pinLayout, @NonNull AppToolbar appToolbar,
      @NonNull PinCirclesView pinDisplay, @NonNull TextView pinErrorLabel,
      @NonNull ViewPinKeyboardBinding pinKeyboard) {
    this.pinLayout = pinLayout;
    this.appToolbar = appToolbar;
    this.pinDisplay = pinDisplay;
    this.pinErrorLabel = pinErrorLabel;
    this.pinKeyboard = pinKeyboard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return pinLayout;
  }

  @NonNull
  public static ActivityPinBinding bind(@NonNull View rootView) {
    // keyboard must be found: a null here makes ViewPinKeyboardBinding's constructor throw
    // NullPointerException on its first findViewById.
    View keyboard = ViewBindings.findChildViewById(rootView, R.id.pinKeyboard);
    // The other three lookups are cast to the constructor's parameter types, so a view of another
    // class throws ClassCastException.
    return new ActivityPinBinding((LinearLayout) rootView,
        ViewBindings.findChildViewById(rootView, R.id.appToolbar),
        ViewBindings.findChildViewById(rootView, R.id.pinDisplay),
        ViewBindings.findChildViewById(rootView, R.id.pinErrorLabel),
        ViewPinKeyboardBinding.bind(keyboard));
  }
}
