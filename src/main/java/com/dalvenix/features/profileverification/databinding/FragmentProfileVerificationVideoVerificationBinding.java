/*
 * Gives typed access to the video verification screen's twelve views under a ConstraintLayout
 * root. These include the camera frame, an ExoPlayer PlayerView, the custom scan frame, face
 * position and card views, and several labels. bind casts the root, looks each child up by id and
 * passes the results to the public constructor, which stores them unchanged in declaration order
 * for the screen code to read through the public fields.
 */
package com.dalvenix.features.profileverification.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.profileverification.R;
import com.dalvenix.features.profileverification.profile.videoverification.views.VideoVerificationCardView;
import com.dalvenix.features.profileverification.profile.videoverification.views.VideoVerificationFacePositionView;
import com.dalvenix.features.profileverification.profile.videoverification.views.VideoVerificationScanFrameView;
import com.dalvenix.libraries.core.views.StepLabelView;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * The views of R.layout.fragment_profile_verification_video_verification that the code reads, found by id.
 */
public final class FragmentProfileVerificationVideoVerificationBinding implements ViewBinding {
  /**
   * Held as ConstraintLayout, the class bind casts the root to; getRoot returns it as a View.
   */
  public final ConstraintLayout root;

  public final FrameLayout cameraView;

  /**
   * PlayerView comes from ExoPlayer's UI library; this field holds only the view, not a player.
   */
  public final PlayerView playerView;

  public final VideoVerificationScanFrameView scanFrame;

  /**
   * Typed as plain View, so only generic View methods are available on it without a cast.
   */
  public final View overlay;

  public final ProgressBar progressBar;

  public final Button backButton;

  public final StepLabelView stepLabel;

  /**
   * Also a plain View, looked up by the dotIndicator id.
   */
  public final View dotIndicator;

  public final VideoVerificationFacePositionView facePositionLabel;

  public final TextView readNumbersLabel;

  public final TextView turnOnSoundLabel;

  public final VideoVerificationCardView cardView;

  /**
   * Thirteen parameters in a fixed order. bind must pass them in the same order, since some
   * neighbours share a type (the two TextView labels), so a swap would compile but bind the wrong
   * views.
   */
  public FragmentProfileVerificationVideoVerificationBinding(ConstraintLayout root, FrameLayout cameraView, PlayerView playerView, VideoVerificationScanFrameView scanFrame, View overlay, ProgressBar progressBar, Button backButton, StepLabelView stepLabel, View dotIndicator, VideoVerificationFacePositionView facePositionLabel, TextView readNumbersLabel, TextView turnOnSoundLabel, VideoVerificationCardView cardView) {
    this.root = root;
    this.cameraView = cameraView;
    this.playerView = playerView;
    this.scanFrame = scanFrame;
    this.overlay = overlay;
    this.progressBar = progressBar;
    this.backButton = backButton;
    this.stepLabel = stepLabel;
    this.dotIndicator = dotIndicator;
    this.facePositionLabel = facePositionLabel;
    this.readNumbersLabel = readNumbersLabel;
    this.turnOnSoundLabel = turnOnSoundLabel;
    this.cardView = cardView;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  public static FragmentProfileVerificationVideoVerificationBinding bind(View rootView) {
    // The root cast comes first among the arguments, so a root that is not a ConstraintLayout
    // throws ClassCastException before any child is looked up.
    return new FragmentProfileVerificationVideoVerificationBinding((ConstraintLayout) rootView,
        ViewBindings.<FrameLayout>findChildViewById(rootView, R.id.cameraView),
        ViewBindings.<PlayerView>findChildViewById(rootView, R.id.playerView),
        ViewBindings.<VideoVerificationScanFrameView>findChildViewById(rootView, R.id.scanFrame),
        ViewBindings.<View>findChildViewById(rootView, R.id.overlay),
        ViewBindings.<ProgressBar>findChildViewById(rootView, R.id.progressBar),
        ViewBindings.<Button>findChildViewById(rootView, R.id.backButton),
        ViewBindings.<StepLabelView>findChildViewById(rootView, R.id.stepLabel),
        ViewBindings.<View>findChildViewById(rootView, R.id.dotIndicator),
        ViewBindings.<VideoVerificationFacePositionView>findChildViewById(rootView, R.id.facePositionLabel),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.readNumbersLabel),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.turnOnSoundLabel),
        ViewBindings.<VideoVerificationCardView>findChildViewById(rootView, R.id.cardView));
  }
}
