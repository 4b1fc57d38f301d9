package com.dalvenix.features.cardverification.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalvenix.features.cardverification.R;

/**
 * Binds an upload-progress layout under a ConstraintLayout root, exposing its ProgressBar so
 * callers can update or show progress.
 */
public final class ViewCardVerificationUploadInProgressBinding implements ViewBinding {
  public final ProgressBar progressBar;

  public final ConstraintLayout rootView;

  public ViewCardVerificationUploadInProgressBinding(ConstraintLayout rootView,
      ProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }

  /**
   * The progress bar is looked up without a check, so a layout lacking that id gives a null
   * progressBar; a root of any other type than ConstraintLayout throws ClassCastException.
   */
  public static ViewCardVerificationUploadInProgressBinding bind(View rootView) {
    return new ViewCardVerificationUploadInProgressBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.progressBar));
  }
}
