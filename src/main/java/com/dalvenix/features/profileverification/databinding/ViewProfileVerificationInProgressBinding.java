package com.dalvenix.features.profileverification.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a ConstraintLayout root with one progress bar; both fields are final and set only
 * here.
 */
public final class ViewProfileVerificationInProgressBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ProgressBar progressBar;

  public ViewProfileVerificationInProgressBinding(ConstraintLayout rootView,
      ProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
