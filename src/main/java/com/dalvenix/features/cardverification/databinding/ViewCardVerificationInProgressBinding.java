package com.dalvenix.features.cardverification.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds only a LinearLayout root for an in-progress layout; callers must pass that root to the
 * constructor themselves.
 */
public final class ViewCardVerificationInProgressBinding implements ViewBinding {
  public final LinearLayout rootView;

  public ViewCardVerificationInProgressBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }
}
