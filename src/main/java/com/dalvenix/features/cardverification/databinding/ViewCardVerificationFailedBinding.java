/*
 * Binds a failure layout under a ConstraintLayout root, exposing its message text and retry button
 * so callers can set the text and attach a click listener.
 */
package com.dalvenix.features.cardverification.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.dalvenix.features.cardverification.R;

public final class ViewCardVerificationFailedBinding implements ViewBinding {
  public final TextView messageText;

  public final Button retryButton;

  public final ConstraintLayout rootView;

  /**
   * The references are stored unchecked, so a null messageText would only fail when it is first
   * used.
   */
  public ViewCardVerificationFailedBinding(ConstraintLayout rootView, TextView messageText, Button retryButton) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.retryButton = retryButton;
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }

  /**
   * findViewById searches the root and its descendants and its result is passed through unchecked,
   * so a layout missing either id yields a binding with a null field; the cast throws
   * ClassCastException for a non-ConstraintLayout root.
   */
  public static ViewCardVerificationFailedBinding bind(View rootView) {
    return new ViewCardVerificationFailedBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.messageText), rootView.findViewById(R.id.retryButton));
  }
}
