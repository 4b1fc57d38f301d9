/*
 * Binds a success layout, exposing its message label and finish button so callers can fill the
 * text and react to the button.
 */
package com.dalvenix.features.cardverification.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dalvenix.features.cardverification.R;

/**
 * messageText and finishButton are reachable from outside; they sit under a LinearLayout root.
 */
public final class ViewCardVerificationSuccessBinding implements ViewBinding {
  public final TextView messageText;

  public final Button finishButton;

  public final LinearLayout rootView;

  public ViewCardVerificationSuccessBinding(LinearLayout rootView, TextView messageText, Button finishButton) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.finishButton = finishButton;
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }

  /**
   * Both children come from findViewById without a null check, so a missing id shows up later as a
   * null field rather than here; a root that is not a LinearLayout fails the cast.
   */
  public static ViewCardVerificationSuccessBinding bind(View rootView) {
    return new ViewCardVerificationSuccessBinding((LinearLayout) rootView, rootView.findViewById(R.id.messageText), rootView.findViewById(R.id.finishButton));
  }
}
