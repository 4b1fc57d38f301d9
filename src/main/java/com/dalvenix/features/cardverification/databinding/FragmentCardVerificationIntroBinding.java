/*
 * Holds the intro step's views under a LinearLayout root: a title, a subtitle, a button, and two
 * nested bindings for included permission layouts. bind finds each include by its id and binds it
 * with that include's own bind. The askPermission and rejectedPermission fields therefore give
 * access to views one level down.
 */
package com.dalvenix.features.cardverification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** Views of fragment_card_verification_intro. */
public final class FragmentCardVerificationIntroBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  /**
   * ViewCardVerificationAskPermissionBinding.bind casts the view with id askPermission to
   * LinearLayout, so that include's root has to be one.
   */
  @NonNull
  public final ViewCardVerificationAskPermissionBinding askPermission;

  @NonNull
  public final ViewCardBlockedRejectedPermissionBinding rejectedPermission;

  @NonNull
  public final Button button;

  public FragmentCardVerificationIntroBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView subtitle, @NonNull ViewCardVerificationAskPermissionBinding askPermission, @NonNull ViewCardBlockedRejectedPermissionBinding rejectedPermission, @NonNull Button button) {
    this.rootView = rootView;
    this.title = title;
    this.subtitle = subtitle;
    this.askPermission = askPermission;
    this.rejectedPermission = rejectedPermission;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardVerificationIntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_card_verification_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardVerificationIntroBinding bind(@NonNull View rootView) {
    // The two nested binds run while the constructor's arguments are evaluated, in order, before
    // this binding exists. A failure inside either one stops the whole bind.
    return new FragmentCardVerificationIntroBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.title),
        rootView.findViewById(R.id.subtitle),
        ViewCardVerificationAskPermissionBinding.bind(rootView.findViewById(R.id.askPermission)),
        ViewCardBlockedRejectedPermissionBinding.bind(rootView.findViewById(R.id.rejectedPermission)),
        rootView.findViewById(R.id.button));
  }
}
