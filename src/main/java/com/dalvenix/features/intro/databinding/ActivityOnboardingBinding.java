/*
 * Binds the onboarding layout: a NestedScrollView, a header TextView, a ViewPager2 for the steps,
 * its DotsIndicator, and a bottom LinearLayout holding a register button and a clickable TextView.
 * Both inflate paths create the tree from activity_onboarding and then call bind, so bind is the
 * single place where ids become fields. The fields are public and final, so callers reach the
 * views directly but cannot replace them.
 */
package com.dalvenix.features.intro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

/** Views of activity_onboarding. */
public final class ActivityOnboardingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView stepsHeader;

  @NonNull
  public final ViewPager2 stepsViewpager;

  @NonNull
  public final DotsIndicator dotsIndicator;

  @NonNull
  public final LinearLayout bottomFrame;

  @NonNull
  public final Button registerButton;

  @NonNull
  public final TextView clickableLink;

  public ActivityOnboardingBinding(@NonNull LinearLayout rootView, @NonNull NestedScrollView scrollView, @NonNull TextView stepsHeader, @NonNull ViewPager2 stepsViewpager, @NonNull DotsIndicator dotsIndicator, @NonNull LinearLayout bottomFrame, @NonNull Button registerButton, @NonNull TextView clickableLink) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.stepsHeader = stepsHeader;
    this.stepsViewpager = stepsViewpager;
    this.dotsIndicator = dotsIndicator;
    this.bottomFrame = bottomFrame;
    this.registerButton = registerButton;
    this.clickableLink = clickableLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false). The tree is created detached, and the caller is
    // responsible for attaching getRoot() later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View rootView) {
    // findChildViewById walks the root's children one by one and searches each subtree. It finds
    // views at any depth below the root but never the root itself. If an id appears more than
    // once, the first match in child order wins.
    return new ActivityOnboardingBinding((LinearLayout) rootView,
        ViewBindings.<NestedScrollView>findChildViewById(rootView, R.id.scrollView),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.stepsHeader),
        ViewBindings.<ViewPager2>findChildViewById(rootView, R.id.stepsViewpager),
        ViewBindings.<DotsIndicator>findChildViewById(rootView, R.id.dotsIndicator),
        ViewBindings.<LinearLayout>findChildViewById(rootView, R.id.bottomFrame),
        ViewBindings.<Button>findChildViewById(rootView, R.id.registerButton),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.clickableLink));
  }
}
