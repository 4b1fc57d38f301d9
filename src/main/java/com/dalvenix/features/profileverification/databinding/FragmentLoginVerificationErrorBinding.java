package com.dalvenix.features.profileverification.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds a nested binding beside the root; that nested binding exposes its own root and text view.
 */
public final class FragmentLoginVerificationErrorBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ViewLoginVerificationGenericErrorBinding genericErrorBinding;

  public FragmentLoginVerificationErrorBinding(LinearLayout rootView,
      ViewLoginVerificationGenericErrorBinding genericErrorBinding) {
    this.rootView = rootView;
    this.genericErrorBinding = genericErrorBinding;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
