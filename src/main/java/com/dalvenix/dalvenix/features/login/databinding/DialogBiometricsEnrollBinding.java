/*
 * ViewBinding implementation that holds no fields and no references to any views.
 */
package com.dalvenix.dalvenix.features.login.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class DialogBiometricsEnrollBinding implements ViewBinding {
  @Override
  public final View getRoot() {
    throw null;
  }
}
