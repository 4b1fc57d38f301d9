/*
 * Holds the upload step's layout: a FrameLayout root with three included panels for the
 * transmitting, failed and successful states, each reached through its own nested binding. inflate
 * passes the new root to bind. bind finds each include by id and hands it to that binding class's
 * bind.
 */
package com.dalvenix.features.cardverification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** Views of fragment_card_verification_upload: one panel per upload state. */
public final class FragmentCardVerificationUploadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewCardVerificationUploadInProgressBinding transmittingState;

  @NonNull
  public final ViewCardVerificationFailedBinding failedState;

  @NonNull
  public final ViewCardVerificationSuccessBinding successfulState;

  public FragmentCardVerificationUploadBinding(@NonNull FrameLayout rootView, @NonNull ViewCardVerificationUploadInProgressBinding transmittingState, @NonNull ViewCardVerificationFailedBinding failedState, @NonNull ViewCardVerificationSuccessBinding successfulState) {
    this.rootView = rootView;
    this.transmittingState = transmittingState;
    this.failedState = failedState;
    this.successfulState = successfulState;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardVerificationUploadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false here means the parent only supplies layout params; addView is done by hand when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_card_verification_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardVerificationUploadBinding bind(@NonNull View rootView) {
    // Arguments evaluate left to right, so the transmitting, failed and successful includes are
    // bound in that order, after the FrameLayout cast.
    return new FragmentCardVerificationUploadBinding((FrameLayout) rootView,
        ViewCardVerificationUploadInProgressBinding.bind(rootView.findViewById(R.id.transmittingState)),
        ViewCardVerificationFailedBinding.bind(rootView.findViewById(R.id.failedState)),
        ViewCardVerificationSuccessBinding.bind(rootView.findViewById(R.id.successfulState)));
  }
}
