/*
 * Binds an onboarding success screen's FrameLayout root and its title and subtitle text views for
 * direct field access.
 */
package com.dalvenix.libraries.onboarding.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.dalvenix.libraries.onboarding.R;

public final class FragmentOnboardingSuccessBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  public FragmentOnboardingSuccessBinding(@NonNull FrameLayout rootView,
      @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * rootView must be a FrameLayout, or the cast throws ClassCastException. Children are looked up
   * by id under it with no presence check, and passed subtitle first to match the constructor.
   */
  @NonNull
  public static FragmentOnboardingSuccessBinding bind(@NonNull View rootView) {
    return new FragmentOnboardingSuccessBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.subtitleText), rootView.findViewById(R.id.titleText));
  }
}
