package com.dalvenix.features.profileverification.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding with title and message text views under a ConstraintLayout root, all assigned once in
 * the constructor.
 */
public final class ViewProfileVerificationSuccessBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView titleText;

  public final TextView messageText;

  public ViewProfileVerificationSuccessBinding(ConstraintLayout rootView,
      TextView titleText, TextView messageText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.messageText = messageText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
