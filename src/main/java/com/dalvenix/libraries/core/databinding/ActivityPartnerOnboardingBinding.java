/*
 * Gives typed access to the views of the partner onboarding layout, including a Lottie animation
 * view, so callers need no id lookups of their own. inflate builds the view tree and passes its
 * root to bind. bind finds each child by its id and gives them to the constructor to store, and
 * getRoot returns the LinearLayout root.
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
import com.airbnb.lottie.LottieAnimationView;
import com.jaldarix.multiprogressbar.MultiProgressBar;

/** Views of activity_partner_onboarding. */
public final class ActivityPartnerOnboardingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MultiProgressBar multiProgressBar;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView onbPartnerTitle;

  @NonNull
  public final TextView instruction;

  @NonNull
  public final LottieAnimationView onbLottieAnimation;

  @NonNull
  public final TextView finishButton;

  public ActivityPartnerOnboardingBinding(@NonNull LinearLayout rootView, @NonNull MultiProgressBar multiProgressBar, @NonNull ImageView closeButton, @NonNull TextView onbPartnerTitle, @NonNull TextView instruction, @NonNull LottieAnimationView onbLottieAnimation, @NonNull TextView finishButton) {
    this.rootView = rootView;
    this.multiProgressBar = multiProgressBar;
    this.closeButton = closeButton;
    this.onbPartnerTitle = onbPartnerTitle;
    this.instruction = instruction;
    this.onbLottieAnimation = onbLottieAnimation;
    this.finishButton = finishButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPartnerOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater size the root for that parent.
    // The call still returns the inflated root, not the parent, so bind gets the layout's own root
    // view.
    View root = inflater.inflate(R.layout.activity_partner_onboarding, parent, false);
    if (attachToParent) {
      // When attachToParent is set, the caller must pass a non-null parent, because this call uses
      // it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPartnerOnboardingBinding bind(@NonNull View rootView) {
    // bind casts the given view to LinearLayout, so it must be the root of this layout or a view
    // of the same type. Each of the six children is then looked up by id beneath it, in the order
    // the constructor takes them.
    return new ActivityPartnerOnboardingBinding((LinearLayout) rootView,
        ViewBindings.<MultiProgressBar>findChildViewById(rootView, R.id.multiProgressBar),
        ViewBindings.<ImageView>findChildViewById(rootView, R.id.closeButton),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.onbPartnerTitle),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.instruction),
        ViewBindings.<LottieAnimationView>findChildViewById(rootView, R.id.onbLottieAnimation),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.finishButton));
  }
}
