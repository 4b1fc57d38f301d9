/*
 * Holds typed references to the get-started layout's views: a LinearLayout root, two FrameLayouts,
 * a bottom LinearLayout and a button. Callers can create the tree with either inflate method, and
 * both end in bind, or they can pass an existing root straight to bind. On every path the object
 * is built once through the constructor, and its final fields never change afterwards.
 */
package com.dalvenix.features.intro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.intro.R;

/** Views of activity_get_started. */
public final class ActivityGetStartedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout animFrame;

  @NonNull
  public final FrameLayout imageFrame;

  @NonNull
  public final LinearLayout bottomFrame;

  @NonNull
  public final Button getStartedButton;

  public ActivityGetStartedBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout animFrame, @NonNull FrameLayout imageFrame, @NonNull LinearLayout bottomFrame, @NonNull Button getStartedButton) {
    this.rootView = rootView;
    this.animFrame = animFrame;
    this.imageFrame = imageFrame;
    this.bottomFrame = bottomFrame;
    this.getStartedButton = getStartedButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGetStartedBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater has no ViewGroup to build LayoutParams from, so the root's
    // layout_ attributes in the XML are dropped rather than kept for a later container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGetStartedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. With true, LayoutInflater would return
    // parent instead of the inflated root, and bind needs that root. Parent still supplies the
    // LayoutParams type.
    View root = inflater.inflate(R.layout.activity_get_started, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGetStartedBinding bind(@NonNull View rootView) {
    return new ActivityGetStartedBinding((LinearLayout) rootView,
        ViewBindings.<FrameLayout>findChildViewById(rootView, R.id.animFrame),
        ViewBindings.<FrameLayout>findChildViewById(rootView, R.id.imageFrame),
        ViewBindings.<LinearLayout>findChildViewById(rootView, R.id.bottomFrame),
        ViewBindings.<Button>findChildViewById(rootView, R.id.getStartedButton));
  }
}
