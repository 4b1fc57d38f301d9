package com.dalvenix.features.profileverification.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for a LinearLayout root; getRoot returns that root as given.
 */
public final class ViewEuDocumentDisclaimerBinding implements ViewBinding {
  public final LinearLayout rootView;

  public ViewEuDocumentDisclaimerBinding(LinearLayout rootView, TextView textView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
