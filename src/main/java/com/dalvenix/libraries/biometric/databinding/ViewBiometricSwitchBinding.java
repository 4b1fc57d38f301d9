/*
 * Binds the biometric setting view to its Switch child, a custom type from the core UI library.
 * bind checks that the child is present and throws if it is missing, so a binding returned by bind
 * always holds a non-null switch.
 */
package com.dalvenix.libraries.biometric.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.libraries.biometric.R;

import com.dalvenix.libraries.core.ui.Switch;

public final class ViewBiometricSwitchBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final Switch biometricSwitch;

  public ViewBiometricSwitchBinding(@NonNull View rootView, @NonNull Switch biometricSwitch) {
    this.rootView = rootView;
    this.biometricSwitch = biometricSwitch;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBiometricSwitchBinding bind(@NonNull View rootView) {
    Switch biometricSwitch = ViewBindings.findChildViewById(rootView, R.id.biometricSwitch);
    if (biometricSwitch == null) {
      // The message uses a fixed id name, so building it needs no Resources lookup.
      throw new NullPointerException("Missing required view with ID: biometricSwitch");
    }
    return new ViewBiometricSwitchBinding(rootView, biometricSwitch);
  }
}
