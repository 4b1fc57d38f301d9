/*
 * Holds the ask-permission include: a LinearLayout root holding permissionDirection and three step
 * text views. FragmentCardVerificationIntroBinding binds it by calling bind on the view found
 * under its askPermission id. inflate lets the same layout also be used on its own.
 */
package com.dalvenix.features.cardverification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** Views of view_card_verification_ask_permission: the numbered steps, the first one asking for the camera. */
public final class ViewCardVerificationAskPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout child, separate from rootView itself.
   */
  @NonNull
  public final LinearLayout permissionDirection;

  @NonNull
  public final TextView step1Tv;

  @NonNull
  public final TextView step2Tv;

  @NonNull
  public final TextView step3Tv;

  public ViewCardVerificationAskPermissionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout permissionDirection, @NonNull TextView step1Tv, @NonNull TextView step2Tv, @NonNull TextView step3Tv) {
    this.rootView = rootView;
    this.permissionDirection = permissionDirection;
    this.step1Tv = step1Tv;
    this.step2Tv = step2Tv;
    this.step3Tv = step3Tv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardVerificationAskPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_card_verification_ask_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardVerificationAskPermissionBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout or the cast throws. Each findViewById searches the whole
    // subtree under rootView and yields null for an absent id, which lands in the field unchecked.
    return new ViewCardVerificationAskPermissionBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.permissionDirection),
        rootView.findViewById(R.id.step1Tv),
        rootView.findViewById(R.id.step2Tv),
        rootView.findViewById(R.id.step3Tv));
  }
}
