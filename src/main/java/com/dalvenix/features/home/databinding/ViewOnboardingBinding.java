/*
 * Gives typed access to the onboarding tour's progress bar, step text, previous, next and close
 * buttons, and close icon. OnboardingView calls inflate with itself as parent and attachToParent
 * set to true.
 */
package com.dalvenix.features.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalvenix.features.home.R;
import com.jaldarix.multiprogressbar.MultiProgressBar;

public final class ViewOnboardingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MultiProgressBar progressBar;

  @NonNull
  public final TextView stepText;

  @NonNull
  public final Button previousButton;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final ImageView closeIconButton;

  /**
   * Lookups search below the layout's own root, which inflate guarantees by attaching only after
   * inflation.
   */
  private ViewOnboardingBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.progressBar = rootView.findViewById(R.id.progressBar);
    this.stepText = rootView.findViewById(R.id.stepText);
    this.previousButton = rootView.findViewById(R.id.previousButton);
    this.nextButton = rootView.findViewById(R.id.nextButton);
    this.closeButton = rootView.findViewById(R.id.closeButton);
    this.closeIconButton = rootView.findViewById(R.id.closeIconButton);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOnboardingBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    // Attach is false here, so rootView is this layout's root rather than the parent. parent still
    // supplies the root's layout params.
    View root = inflater.inflate(R.layout.view_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ViewOnboardingBinding(root);
  }
}
