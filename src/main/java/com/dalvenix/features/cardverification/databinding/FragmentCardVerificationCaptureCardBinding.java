/*
 * Holds the capture-card step's views under a LinearLayout root: the description, the card frame,
 * the captured image, a camera position hint, a progress bar, and capture, continue and
 * capture-again buttons. inflate builds the layout and passes its root to bind, which calls the
 * constructor. That constructor is public, so a caller already holding the views can also build a
 * binding directly.
 */
package com.dalvenix.features.cardverification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** Views of fragment_card_verification_capture_card: the camera frame, the photo taken and its buttons. */
public final class FragmentCardVerificationCaptureCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final FrameLayout cardFrame;

  @NonNull
  public final ImageView capturedImage;

  /**
   * Typed as a plain View, so bind accepts any kind of view under this id.
   */
  @NonNull
  public final View cameraPositionHint;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button captureButton;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final Button captureAgainButton;

  public FragmentCardVerificationCaptureCardBinding(@NonNull LinearLayout rootView, @NonNull TextView description, @NonNull FrameLayout cardFrame, @NonNull ImageView capturedImage, @NonNull View cameraPositionHint, @NonNull ProgressBar progressBar, @NonNull Button captureButton, @NonNull Button continueButton, @NonNull Button captureAgainButton) {
    this.rootView = rootView;
    this.description = description;
    this.cardFrame = cardFrame;
    this.capturedImage = capturedImage;
    this.cameraPositionHint = cameraPositionHint;
    this.progressBar = progressBar;
    this.captureButton = captureButton;
    this.continueButton = continueButton;
    this.captureAgainButton = captureAgainButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardVerificationCaptureCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here. The root joins parent through addView when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_card_verification_capture_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardVerificationCaptureCardBinding bind(@NonNull View rootView) {
    // findViewById returns null for an id not under rootView, and bind passes each result on
    // unchecked. The cast makes a root that is not a LinearLayout throw ClassCastException.
    return new FragmentCardVerificationCaptureCardBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.description),
        rootView.findViewById(R.id.cardFrame),
        rootView.findViewById(R.id.capturedImage),
        rootView.findViewById(R.id.cameraPositionHint),
        rootView.findViewById(R.id.progressBar),
        rootView.findViewById(R.id.captureButton),
        rootView.findViewById(R.id.continueButton),
        rootView.findViewById(R.id.captureAgainButton));
  }
}
