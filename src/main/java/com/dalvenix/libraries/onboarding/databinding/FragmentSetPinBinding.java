/*
 * Binds the set-PIN screen: two PIN fields for entry and confirmation, a biometric switch and its
 * label. bind casts the root to LinearLayout and the constructor resolves the four views by ID in
 * one pass, keeping them in final fields; getRoot hands back the cast root.
 */
package com.dalvenix.libraries.onboarding.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dalvenix.libraries.biometric.BiometricSwitchView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.dalvenix.libraries.onboarding.R;

public final class FragmentSetPinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText createPinInputView;

  @NonNull
  public final EditText confirmPinInputView;

  @NonNull
  public final BiometricSwitchView biometricSwitch;

  @NonNull
  public final TextView biometricsLabel;

  /**
   * Lookups run once here, so views added or replaced under rootView afterwards are not picked up.
   */
  private FragmentSetPinBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    createPinInputView = rootView.findViewById(R.id.createPinInputView);
    confirmPinInputView = rootView.findViewById(R.id.confirmPinInputView);
    biometricSwitch = rootView.findViewById(R.id.biometricSwitch);
    biometricsLabel = rootView.findViewById(R.id.biometricsLabel);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetPinBinding bind(@NonNull View rootView) {
    return new FragmentSetPinBinding((LinearLayout) rootView);
  }
}
