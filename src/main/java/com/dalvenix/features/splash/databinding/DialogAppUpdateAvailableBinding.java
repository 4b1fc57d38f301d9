/*
 * getRoot executes throw null, which raises a NullPointerException, so no call returns a view.
 */
package com.dalvenix.features.splash.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogAppUpdateAvailableBinding implements ViewBinding {
  @NonNull
  @Override
  public final View getRoot() {
    throw null;
  }
}
