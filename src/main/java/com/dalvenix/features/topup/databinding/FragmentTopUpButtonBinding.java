/*
 * getRoot always returns null, which its Nullable annotation allows, so callers must check the
 * result before using it.
 */
package com.dalvenix.features.topup.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class FragmentTopUpButtonBinding implements ViewBinding {
  @Nullable
  @Override
  public final View getRoot() {
    return null;
  }
}
