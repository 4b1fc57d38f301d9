/*
 * Implements ViewBinding without holding any views, and getRoot returns null.
 */
package com.dalvenix.libraries.pin.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ViewPinCirclesBinding implements ViewBinding {
  @Override
  public final View getRoot() {
    return null;
  }
}
