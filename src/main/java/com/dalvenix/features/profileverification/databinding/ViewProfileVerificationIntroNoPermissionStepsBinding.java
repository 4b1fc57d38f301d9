/*
 * Holds no views and offers no bind method; getRoot just returns null.
 */
package com.dalvenix.features.profileverification.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ViewProfileVerificationIntroNoPermissionStepsBinding implements ViewBinding {
  @Override
  public final View getRoot() {
    return null;
  }
}
