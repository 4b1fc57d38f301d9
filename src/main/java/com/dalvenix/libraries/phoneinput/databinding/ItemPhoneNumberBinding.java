package com.dalvenix.libraries.phoneinput.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * ViewBinding implementation that holds no fields or view references.
 */
public final class ItemPhoneNumberBinding implements ViewBinding {
  @Override
  public final View getRoot() {
    return null;
  }
}
