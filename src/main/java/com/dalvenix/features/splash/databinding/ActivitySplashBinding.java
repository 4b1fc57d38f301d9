/*
 * Unlike the settings bindings, this takes its views through a public constructor. bind casts the
 * given view to FrameLayout and finds the three children with ViewBindings.findChildViewById.
 * getRoot returns that FrameLayout. The field named rootView is a LinearLayout child with the id
 * rootView, not the binding's root.
 */
package com.dalvenix.features.splash.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.splash.R;

/** Views of activity_splash. */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  /**
   * A child of the root found by the id rootView; getRoot does not return it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ProgressBar offlineProgressBar;

  @NonNull
  public final Button offlineRetryButton;

  public ActivitySplashBinding(@NonNull FrameLayout root, @NonNull LinearLayout rootView,
      @NonNull ProgressBar offlineProgressBar, @NonNull Button offlineRetryButton) {
    this.root = root;
    this.rootView = rootView;
    this.offlineProgressBar = offlineProgressBar;
    this.offlineRetryButton = offlineRetryButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // The view passed in must be a FrameLayout, or this cast throws ClassCastException.
    return new ActivitySplashBinding((FrameLayout) rootView,
        ViewBindings.<LinearLayout>findChildViewById(rootView, R.id.rootView),
        ViewBindings.<ProgressBar>findChildViewById(rootView, R.id.offlineProgressBar),
        ViewBindings.<Button>findChildViewById(rootView, R.id.offlineRetryButton));
  }
}
