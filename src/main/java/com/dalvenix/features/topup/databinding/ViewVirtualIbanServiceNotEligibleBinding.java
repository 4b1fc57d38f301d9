package com.dalvenix.features.topup.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewVirtualIbanServiceNotEligibleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Exposes only the root LinearLayout. No child view can be reached through this binding.
   */
  public ViewVirtualIbanServiceNotEligibleBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
