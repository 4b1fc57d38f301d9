/*
 * Gives typed access to the onboarding activity's toolbar, back button, step label and floating
 * action button. bind casts the root to FrameLayout and the private constructor looks each view up
 * by ID once, so the fields reflect the tree as it stood at bind time; getRoot returns that same
 * FrameLayout.
 */
package com.dalvenix.libraries.onboarding.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.dalvenix.libraries.core.ui.fab.StatefulFloatingActionButton;
import com.dalvenix.libraries.core.views.StepLabelView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.dalvenix.libraries.onboarding.R;

public final class ActivityBaseOnboardingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final StepLabelView onboardingStepLabel;

  @NonNull
  public final StatefulFloatingActionButton fab;

  private ActivityBaseOnboardingBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    toolbar = rootView.findViewById(R.id.toolbar);
    backButton = rootView.findViewById(R.id.backButton);
    onboardingStepLabel = rootView.findViewById(R.id.onboardingStepLabel);
    fab = rootView.findViewById(R.id.fab);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseOnboardingBinding bind(@NonNull View rootView) {
    // rootView must be a FrameLayout, or the cast throws ClassCastException before any lookup
    // runs.
    return new ActivityBaseOnboardingBinding((FrameLayout) rootView);
  }
}
