/*
 * Wraps the login verification panel and exposes only its FrameLayout root; no child views are
 * looked up.
 */
package com.dalvenix.features.profileverification.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.profileverification.R;

/**
 * The views of R.layout.view_login_verification_panel that the code reads, found by id.
 */
public final class ViewLoginVerificationPanelBinding implements ViewBinding {
  public final FrameLayout root;

  public ViewLoginVerificationPanelBinding(FrameLayout root) {
    this.root = root;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  public static ViewLoginVerificationPanelBinding bind(View rootView) {
    // No lookup happens here, and the cast throws ClassCastException if the view passed in is not
    // a FrameLayout.
    return new ViewLoginVerificationPanelBinding((FrameLayout) rootView);
  }
}
