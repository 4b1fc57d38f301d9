/*
 * Holds no views or fields; it only implements the ViewBinding interface through getRoot.
 */
package com.dalvenix.dalvenix.features.login.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class DialogBiometricsRejectedBinding implements ViewBinding {
  @Override
  public final View getRoot() {
    throw null;
  }
}
