/*
 * Wraps the LinearLayout root of the in-progress layout and its ProgressBar, which bind finds
 * under the root by R.id.progressBar.
 */
package com.dalvenix.features.profileverification.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.profileverification.R;

/**
 * The views of R.layout.view_profile_verification_in_progress that the code reads, found by id.
 */
public final class ViewProfileVerificationInProgressBinding implements ViewBinding {
  public final LinearLayout root;

  public final ProgressBar progressBar;

  public ViewProfileVerificationInProgressBinding(LinearLayout root, ProgressBar progressBar) {
    this.root = root;
    this.progressBar = progressBar;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  public static ViewProfileVerificationInProgressBinding bind(View rootView) {
    // The cast requires a LinearLayout at the top of the layout. If no view with the progressBar
    // id is found, progressBar stays null, because the lookup result is stored without a check.
    return new ViewProfileVerificationInProgressBinding((LinearLayout) rootView,
        ViewBindings.<ProgressBar>findChildViewById(rootView, R.id.progressBar));
  }
}
