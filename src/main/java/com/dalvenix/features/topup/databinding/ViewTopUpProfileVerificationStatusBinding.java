/*
 * Wraps the verification-status layout: a LinearLayout root holding an icon and two texts, looked
 * up once so callers read them as fields. inflate creates the layout and passes its root to bind,
 * while bind alone suits a root inflated elsewhere; getRoot hands back that same root for adding
 * to the screen.
 */
package com.dalvenix.features.topup.databinding;

import com.dalvenix.features.topup.R;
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

/** Views of view_top_up_profile_verification_status. */
public final class ViewTopUpProfileVerificationStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView statusTitle;

  @NonNull
  public final TextView statusDescription;

  private ViewTopUpProfileVerificationStatusBinding(@NonNull LinearLayout rootView, @NonNull ImageView statusIcon, @NonNull TextView statusTitle, @NonNull TextView statusDescription) {
    this.rootView = rootView;
    this.statusIcon = statusIcon;
    this.statusTitle = statusTitle;
    this.statusDescription = statusDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTopUpProfileVerificationStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTopUpProfileVerificationStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that a given parent only lends its layout parameters and
    // the call returns the new root; attaching is done separately below.
    View root = inflater.inflate(R.layout.view_top_up_profile_verification_status, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static ViewTopUpProfileVerificationStatusBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout or the cast throws ClassCastException; each view is the
    // first match found by searching the root's children one by one, and null when no child holds
    // its id.
    return new ViewTopUpProfileVerificationStatusBinding((LinearLayout) rootView,
        ViewBindings.<ImageView>findChildViewById(rootView, R.id.statusIcon),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.statusTitle),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.statusDescription));
  }
}
