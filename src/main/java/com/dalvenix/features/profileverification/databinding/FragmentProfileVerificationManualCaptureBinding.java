/*
 * Gives typed access to the manual capture screen under a LinearLayout root: the back button, the
 * title, the camera preview frame, an image view, the camera position hint, a progress bar, and
 * the capture, continue and capture-again buttons. bind casts the root, finds the nine children by
 * id and passes them in that order to the public constructor, which only stores them. Screen code
 * then reads them through the public fields.
 */
package com.dalvenix.features.profileverification.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.profileverification.R;

/**
 * The views of R.layout.fragment_profile_verification_manual_capture that the code reads, found by id.
 */
public final class FragmentProfileVerificationManualCaptureBinding implements ViewBinding {
  public final LinearLayout root;

  public final Button backButton;

  public final TextView titleTv;

  public final FrameLayout cameraPreview;

  public final ImageView imageView;

  public final TextView cameraPositionHint;

  public final ProgressBar progressBar;

  public final Button captureButton;

  public final Button continueButton;

  public final Button captureAgainButton;

  /**
   * Ten parameters in a fixed order. bind's arguments must keep the same order, because several
   * neighbouring parameters are all Button, so a swap would still compile but wire the wrong
   * views.
   */
  public FragmentProfileVerificationManualCaptureBinding(LinearLayout root, Button backButton, TextView titleTv, FrameLayout cameraPreview, ImageView imageView, TextView cameraPositionHint, ProgressBar progressBar, Button captureButton, Button continueButton, Button captureAgainButton) {
    this.root = root;
    this.backButton = backButton;
    this.titleTv = titleTv;
    this.cameraPreview = cameraPreview;
    this.imageView = imageView;
    this.cameraPositionHint = cameraPositionHint;
    this.progressBar = progressBar;
    this.captureButton = captureButton;
    this.continueButton = continueButton;
    this.captureAgainButton = captureAgainButton;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  public static FragmentProfileVerificationManualCaptureBinding bind(View rootView) {
    // The cast is evaluated first, so a root of another class throws ClassCastException before any
    // lookup.
    return new FragmentProfileVerificationManualCaptureBinding((LinearLayout) rootView,
        ViewBindings.<Button>findChildViewById(rootView, R.id.backButton),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.titleTv),
        ViewBindings.<FrameLayout>findChildViewById(rootView, R.id.cameraPreview),
        ViewBindings.<ImageView>findChildViewById(rootView, R.id.imageView),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.cameraPositionHint),
        ViewBindings.<ProgressBar>findChildViewById(rootView, R.id.progressBar),
        ViewBindings.<Button>findChildViewById(rootView, R.id.captureButton),
        ViewBindings.<Button>findChildViewById(rootView, R.id.continueButton),
        ViewBindings.<Button>findChildViewById(rootView, R.id.captureAgainButton));
  }
}
