/*
 * Gives typed access to the verification screen's toolbar, progress bar, step label and navigation
 * host container, under a LinearLayout root. bind casts the root and finds each child by id, then
 * hands them to the public constructor, which just stores them for the screen code to read.
 */
package com.dalvenix.features.profileverification.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.profileverification.R;
import com.dalvenix.libraries.core.ui.toolbar.AppToolbarDefault;
import com.dalvenix.libraries.core.views.StepLabelView;

/**
 * The views of R.layout.activity_verification that the code reads, found by id.
 */
public final class ActivityVerificationBinding implements ViewBinding {
  public final LinearLayout root;

  public final AppToolbarDefault toolbar;

  public final ProgressBar progressBar;

  public final StepLabelView verificationStepLabel;

  public final FragmentContainerView navHostFragment;

  /**
   * Stores the views as given; it performs no lookups or checks.
   */
  public ActivityVerificationBinding(LinearLayout root, AppToolbarDefault toolbar, ProgressBar progressBar, StepLabelView verificationStepLabel, FragmentContainerView navHostFragment) {
    this.root = root;
    this.toolbar = toolbar;
    this.progressBar = progressBar;
    this.verificationStepLabel = verificationStepLabel;
    this.navHostFragment = navHostFragment;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  public static ActivityVerificationBinding bind(View rootView) {
    // The root is cast first, since arguments are evaluated left to right, so a root of another
    // class throws ClassCastException before any child lookup.
    return new ActivityVerificationBinding((LinearLayout) rootView,
        ViewBindings.<AppToolbarDefault>findChildViewById(rootView, R.id.toolbar),
        ViewBindings.<ProgressBar>findChildViewById(rootView, R.id.progressBar),
        ViewBindings.<StepLabelView>findChildViewById(rootView, R.id.verificationStepLabel),
        ViewBindings.<FragmentContainerView>findChildViewById(rootView, R.id.navHostFragment));
  }
}
