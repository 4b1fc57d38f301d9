package com.dalvenix.features.cardverification.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * messageText is the only child reachable from outside; it sits under a LinearLayout root.
 */
public final class ViewCardVerificationSuccessBinding implements ViewBinding {
  public final TextView messageText;

  public final LinearLayout rootView;

  public ViewCardVerificationSuccessBinding(LinearLayout rootView, TextView messageText) {
    this.rootView = rootView;
    this.messageText = messageText;
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }
}
