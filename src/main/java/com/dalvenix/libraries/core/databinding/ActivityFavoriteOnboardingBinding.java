/*
 * Gives typed access to the views of the favorite onboarding layout, so callers need no id lookups
 * of their own. Both inflate overloads build the view tree and pass its root to bind. bind finds
 * each child by its id and hands them all to the constructor, which only stores them. getRoot
 * returns the LinearLayout that was inflated.
 */
package com.dalvenix.libraries.core.databinding;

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
import com.jaldarix.multiprogressbar.MultiProgressBar;

/** Views of activity_favorite_onboarding. */
public final class ActivityFavoriteOnboardingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MultiProgressBar multiProgressBar;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView instruction;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView finishButton;

  public ActivityFavoriteOnboardingBinding(@NonNull LinearLayout rootView, @NonNull MultiProgressBar multiProgressBar, @NonNull ImageView closeButton, @NonNull TextView instruction, @NonNull ImageView arrow, @NonNull TextView finishButton) {
    this.rootView = rootView;
    this.multiProgressBar = multiProgressBar;
    this.closeButton = closeButton;
    this.instruction = instruction;
    this.arrow = arrow;
    this.finishButton = finishButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFavoriteOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFavoriteOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for its type. Attach stays
    // false so the call returns the inflated root rather than the parent, which is the view bind
    // needs.
    View root = inflater.inflate(R.layout.activity_favorite_onboarding, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, because this call uses it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFavoriteOnboardingBinding bind(@NonNull View rootView) {
    // The cast means bind accepts only a root that is a LinearLayout, like the one this layout
    // inflates. Because the cast is the first argument evaluated, any other view type throws
    // ClassCastException before a child is looked up.
    return new ActivityFavoriteOnboardingBinding((LinearLayout) rootView,
        ViewBindings.<MultiProgressBar>findChildViewById(rootView, R.id.multiProgressBar),
        ViewBindings.<ImageView>findChildViewById(rootView, R.id.closeButton),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.instruction),
        ViewBindings.<ImageView>findChildViewById(rootView, R.id.arrow),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.finishButton));
  }
}
