/*
 * Gives typed access to the views of the failed-verification layout. bind casts the inflated root
 * to LinearLayout, fetches five TextViews and the retry Button by id, and getRoot returns that
 * root. Nothing is inflated here, so a caller inflates the layout and passes its root to bind. The
 * fields are final, so binding a new root means calling bind again for a new instance.
 */
package com.dalvenix.features.profileverification.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.profileverification.R;

/**
 * The views of R.layout.view_profile_verification_failed that the code reads, found by id.
 */
public final class ViewProfileVerificationFailedBinding implements ViewBinding {
  public final LinearLayout root;

  public final TextView titleLabel;

  public final TextView subtitleLabel;

  public final TextView descriptionLabel;

  public final TextView titleText;

  public final TextView messageText;

  public final Button retryButton;

  public ViewProfileVerificationFailedBinding(LinearLayout root, TextView titleLabel, TextView subtitleLabel, TextView descriptionLabel, TextView titleText, TextView messageText, Button retryButton) {
    this.root = root;
    this.titleLabel = titleLabel;
    this.subtitleLabel = subtitleLabel;
    this.descriptionLabel = descriptionLabel;
    this.titleText = titleText;
    this.messageText = messageText;
    this.retryButton = retryButton;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  public static ViewProfileVerificationFailedBinding bind(View rootView) {
    // Each lookup searches the root's children, not the root itself. An id that is absent from the
    // layout gives a null field rather than an exception.
    return new ViewProfileVerificationFailedBinding((LinearLayout) rootView,
        ViewBindings.<TextView>findChildViewById(rootView, R.id.titleLabel),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.subtitleLabel),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.descriptionLabel),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.titleText),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.messageText),
        ViewBindings.<Button>findChildViewById(rootView, R.id.retryButton));
  }
}
