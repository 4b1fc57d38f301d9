package com.dalvenix.features.profileverification.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a ConstraintLayout root and a single text view, both fixed at construction.
 */
public final class FragmentProfileVerificationCaptureSuccessBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView textView;

  public FragmentProfileVerificationCaptureSuccessBinding(
      ConstraintLayout rootView, TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
