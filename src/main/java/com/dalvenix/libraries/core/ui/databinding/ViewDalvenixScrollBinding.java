/*
 * A ViewBinding with no fields; getRoot returns null, so it wraps no view.
 */
package com.dalvenix.libraries.core.ui.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ViewDalvenixScrollBinding implements ViewBinding {
  @Override
  public final View getRoot() {
    return null;
  }
}
