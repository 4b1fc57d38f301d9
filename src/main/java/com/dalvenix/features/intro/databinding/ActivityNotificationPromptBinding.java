/*
 * Gives the notification-prompt layout typed access to its scroll view, a Lottie animation view,
 * the bottom LinearLayout, and the allow and decline buttons. Both inflate methods create the view
 * tree and hand its root to bind. Bind looks up each child by id and passes the results to the
 * constructor, and getRoot later returns that same LinearLayout.
 */
package com.dalvenix.features.intro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.dalvenix.features.intro.R;

/** Views of activity_notification_prompt. */
public final class ActivityNotificationPromptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LottieAnimationView confetti;

  @NonNull
  public final LinearLayout bottomFrame;

  @NonNull
  public final Button allowButton;

  @NonNull
  public final Button declineButton;

  public ActivityNotificationPromptBinding(@NonNull LinearLayout rootView, @NonNull ScrollView scrollView, @NonNull LottieAnimationView confetti, @NonNull LinearLayout bottomFrame, @NonNull Button allowButton, @NonNull Button declineButton) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.confetti = confetti;
    this.bottomFrame = bottomFrame;
    this.allowButton = allowButton;
    this.declineButton = declineButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationPromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationPromptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_notification_prompt, parent, false);
    // attachToParent only works with a parent. Passing true with a null parent throws a
    // NullPointerException at addView, after the tree has already been inflated.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationPromptBinding bind(@NonNull View rootView) {
    // The cast sets a precondition: rootView must be the layout's LinearLayout root. Any other
    // view, such as one of its children, fails with a ClassCastException before any id is looked
    // up.
    return new ActivityNotificationPromptBinding((LinearLayout) rootView,
        ViewBindings.<ScrollView>findChildViewById(rootView, R.id.scrollView),
        ViewBindings.<LottieAnimationView>findChildViewById(rootView, R.id.confetti),
        ViewBindings.<LinearLayout>findChildViewById(rootView, R.id.bottomFrame),
        ViewBindings.<Button>findChildViewById(rootView, R.id.allowButton),
        ViewBindings.<Button>findChildViewById(rootView, R.id.declineButton));
  }
}
