/*
 * Binds the PIN keypad: ten digit buttons, a clear button and a biometric button. bind wraps any
 * view without a cast, and the constructor looks up all twelve buttons by ID once, storing them in
 * final fields; getRoot returns the wrapped view.
 */
package com.dalvenix.libraries.pin.databinding;

import android.view.View;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.dalvenix.libraries.pin.R;

public final class ViewPinKeyboardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button pinKey0;

  @NonNull
  public final Button pinKey1;

  @NonNull
  public final Button pinKey2;

  @NonNull
  public final Button pinKey3;

  @NonNull
  public final Button pinKey4;

  @NonNull
  public final Button pinKey5;

  @NonNull
  public final Button pinKey6;

  @NonNull
  public final Button pinKey7;

  @NonNull
  public final Button pinKey8;

  @NonNull
  public final Button pinKey9;

  @NonNull
  public final Button pinKeyClear;

  @NonNull
  public final Button pinKeyBiometric;

  /**
   * Unlike findChildViewById, View.findViewById also checks rootView itself and walks its whole
   * subtree; the lookups are done once, so keys added later are not seen.
   */
  private ViewPinKeyboardBinding(@NonNull View rootView) {
    this.rootView = rootView;
    pinKey0 = rootView.findViewById(R.id.pinKey0);
    pinKey1 = rootView.findViewById(R.id.pinKey1);
    pinKey2 = rootView.findViewById(R.id.pinKey2);
    pinKey3 = rootView.findViewById(R.id.pinKey3);
    pinKey4 = rootView.findViewById(R.id.pinKey4);
    pinKey5 = rootView.findViewById(R.id.pinKey5);
    pinKey6 = rootView.findViewById(R.id.pinKey6);
    pinKey7 = rootView.findViewById(R.id.pinKey7);
    pinKey8 = rootView.findViewById(R.id.pinKey8);
    pinKey9 = rootView.findViewById(R.id.pinKey9);
    pinKeyClear = rootView.findViewById(R.id.pinKeyClear);
    pinKeyBiometric = rootView.findViewById(R.id.pinKeyBiometric);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPinKeyboardBinding bind(@NonNull View rootView) {
    // ActivityPinBinding.bind calls this with the included keyboard view as rootView.
    return new ViewPinKeyboardBinding(rootView);
  }
}
