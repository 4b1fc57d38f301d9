/*
 * Binds the video verification card layout. The root is kept as a plain View with no cast, and
 * bind finds the card container plus the code view and the record-finished view by id. getRoot
 * returns the stored root. Callers inflate the layout themselves and call bind on the result.
 */
package com.dalvenix.features.profileverification.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.profileverification.R;
import com.dalvenix.features.profileverification.profile.videoverification.views.VideoVerificationCodeView;
import com.dalvenix.features.profileverification.profile.videoverification.views.VideoVerificationRecordFinishedView;

/**
 * The views of R.layout.view_profile_verification_video_verification_card that the code reads, found by id.
 */
public final class ViewProfileVerificationVideoVerificationCardBinding implements ViewBinding {
  /**
   * Typed as View, so bind never casts and accepts any root view.
   */
  public final View root;

  public final FrameLayout cardContainer;

  public final VideoVerificationCodeView codeView;

  public final VideoVerificationRecordFinishedView recordFinishedView;

  public ViewProfileVerificationVideoVerificationCardBinding(View root, FrameLayout cardContainer, VideoVerificationCodeView codeView, VideoVerificationRecordFinishedView recordFinishedView) {
    this.root = root;
    this.cardContainer = cardContainer;
    this.codeView = codeView;
    this.recordFinishedView = recordFinishedView;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  public static ViewProfileVerificationVideoVerificationCardBinding bind(View rootView) {
    // No null check follows these lookups, so an id absent under rootView leaves that field null.
    return new ViewProfileVerificationVideoVerificationCardBinding(rootView,
        ViewBindings.<FrameLayout>findChildViewById(rootView, R.id.cardContainer),
        ViewBindings.<VideoVerificationCodeView>findChildViewById(rootView, R.id.codeView),
        ViewBindings.<VideoVerificationRecordFinishedView>findChildViewById(rootView, R.id.recordFinishedView));
  }
}
