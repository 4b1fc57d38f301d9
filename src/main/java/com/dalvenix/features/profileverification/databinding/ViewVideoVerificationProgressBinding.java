/*
 * Wraps the LinearLayout root of the video verification progress layout and the ProgressBar that
 * bind finds below it by R.id.progressBar.
 */
package com.dalvenix.features.profileverification.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.profileverification.R;

/**
 * The views of R.layout.view_video_verification_progress that the code reads, found by id.
 */
public final class ViewVideoVerificationProgressBinding implements ViewBinding {
  public final LinearLayout root;

  public final ProgressBar progressBar;

  public ViewVideoVerificationProgressBinding(LinearLayout root, ProgressBar progressBar) {
    this.root = root;
    this.progressBar = progressBar;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  public static ViewVideoVerificationProgressBinding bind(View rootView) {
    // The cast throws ClassCastException if the top view is not a LinearLayout. If no view with
    // the progressBar id is found, the field stays null, because the lookup result is not checked
    // before the constructor stores it.
    return new ViewVideoVerificationProgressBinding((LinearLayout) rootView,
        ViewBindings.<ProgressBar>findChildViewById(rootView, R.id.progressBar));
  }
}
