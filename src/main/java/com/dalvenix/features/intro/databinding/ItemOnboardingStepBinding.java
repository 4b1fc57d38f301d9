/*
 * Binds one onboarding step item: a LinearLayout holding a Lottie animation view, an ImageView,
 * and title and subtitle TextViews. Each inflate call creates a fresh tree and a fresh binding, so
 * a binding belongs to exactly one item view. bind can instead wrap a root that was inflated
 * earlier.
 */
package com.dalvenix.features.intro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;

/** Views of item_onboarding_step. */
public final class ItemOnboardingStepBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView animView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  public ItemOnboardingStepBinding(@NonNull LinearLayout rootView, @NonNull LottieAnimationView animView, @NonNull ImageView imageView, @NonNull TextView title, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.animView = animView;
    this.imageView = imageView;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnboardingStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnboardingStepBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // A container that adds the view itself needs attachToParent false. Adding a view that already
    // has a parent throws IllegalStateException.
    View root = inflater.inflate(R.layout.item_onboarding_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnboardingStepBinding bind(@NonNull View rootView) {
    return new ItemOnboardingStepBinding((LinearLayout) rootView,
        ViewBindings.<LottieAnimationView>findChildViewById(rootView, R.id.animView),
        ViewBindings.<ImageView>findChildViewById(rootView, R.id.imageView),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.title),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.subtitle));
  }
}
