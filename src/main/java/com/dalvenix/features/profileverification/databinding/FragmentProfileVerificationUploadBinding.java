/*
 * Gives typed access to the verification upload screen: a FrameLayout root holding two plain
 * frames and nine nested sub-layouts. bind finds each sub-layout's view by id and wraps it in that
 * sub-layout's own binding through its bind, so the whole tree is bound in one call. The public
 * constructor then stores the nested bindings and the two frames. Screen code reaches a
 * sub-layout's views through the matching nested binding field.
 */
package com.dalvenix.features.profileverification.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.profileverification.R;

/**
 * The views of R.layout.fragment_profile_verification_upload that the code reads, found by id.
 */
public final class FragmentProfileVerificationUploadBinding implements ViewBinding {
  public final FrameLayout root;

  public final ViewProfileVerificationInProgressBinding inProgressView;

  public final ViewProfileVerificationSuccessBinding successView;

  public final ViewProfileVerificationFailedBinding failedView;

  public final ViewVideoVerificationProgressBinding videoProgressView;

  /**
   * recordingBinding and instructionsBinding share one binding class but come from different ids,
   * so they wrap separate views.
   */
  public final ViewLoginVerificationPanelBinding recordingBinding;

  public final ViewLoginVerificationPanelBinding instructionsBinding;

  /**
   * Same binding class as videoProgressView, but bound from the progressBinding id.
   */
  public final ViewVideoVerificationProgressBinding progressBinding;

  /**
   * Same binding class as failedView, but bound from the failedBinding id.
   */
  public final ViewProfileVerificationFailedBinding failedBinding;

  public final ViewLoginVerificationGenericErrorBinding genericErrorBinding;

  /**
   * A plain frame rather than a nested binding, looked up by the questionnaireFragment id.
   */
  public final FrameLayout questionnaireFragment;

  public final FrameLayout fragmentContainer;

  /**
   * Stores the twelve arguments as given; it looks nothing up, so the caller decides which views
   * each field holds.
   */
  public FragmentProfileVerificationUploadBinding(FrameLayout root, ViewProfileVerificationInProgressBinding inProgressView, ViewProfileVerificationSuccessBinding successView, ViewProfileVerificationFailedBinding failedView, ViewVideoVerificationProgressBinding videoProgressView, ViewLoginVerificationPanelBinding recordingBinding, ViewLoginVerificationPanelBinding instructionsBinding, ViewVideoVerificationProgressBinding progressBinding, ViewProfileVerificationFailedBinding failedBinding, ViewLoginVerificationGenericErrorBinding genericErrorBinding, FrameLayout questionnaireFragment, FrameLayout fragmentContainer) {
    this.root = root;
    this.inProgressView = inProgressView;
    this.successView = successView;
    this.failedView = failedView;
    this.videoProgressView = videoProgressView;
    this.recordingBinding = recordingBinding;
    this.instructionsBinding = instructionsBinding;
    this.progressBinding = progressBinding;
    this.failedBinding = failedBinding;
    this.genericErrorBinding = genericErrorBinding;
    this.questionnaireFragment = questionnaireFragment;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  public static FragmentProfileVerificationUploadBinding bind(View rootView) {
    // The root is cast to FrameLayout before any lookup, so a root of another class throws
    // ClassCastException. The nested binds then run in argument order, top to bottom.
    return new FragmentProfileVerificationUploadBinding((FrameLayout) rootView,
        ViewProfileVerificationInProgressBinding.bind(ViewBindings.findChildViewById(rootView, R.id.inProgressView)),
        ViewProfileVerificationSuccessBinding.bind(ViewBindings.findChildViewById(rootView, R.id.successView)),
        ViewProfileVerificationFailedBinding.bind(ViewBindings.findChildViewById(rootView, R.id.failedView)),
        ViewVideoVerificationProgressBinding.bind(ViewBindings.findChildViewById(rootView, R.id.videoProgressView)),
        ViewLoginVerificationPanelBinding.bind(ViewBindings.findChildViewById(rootView, R.id.recordingBinding)),
        ViewLoginVerificationPanelBinding.bind(ViewBindings.findChildViewById(rootView, R.id.instructionsBinding)),
        ViewVideoVerificationProgressBinding.bind(ViewBindings.findChildViewById(rootView, R.id.progressBinding)),
        ViewProfileVerificationFailedBinding.bind(ViewBindings.findChildViewById(rootView, R.id.failedBinding)),
        ViewLoginVerificationGenericErrorBinding.bind(ViewBindings.findChildViewById(rootView, R.id.genericErrorBinding)),
        ViewBindings.<FrameLayout>findChildViewById(rootView, R.id.questionnaireFragment),
        ViewBindings.<FrameLayout>findChildViewById(rootView, R.id.fragmentContainer));
  }
}
