package com.dalvenix.features.cardsecure.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dalvenix.features.cardsecure.countdown.views.CircularProgressView;

/**
 * Binds the countdown layout: the text label and the circular progress view, held under a root
 * typed only as View.
 */
public final class ViewCountDownBinding implements ViewBinding {
  public final TextView countdownText;

  public final CircularProgressView progressView;

  public final View rootView;

  /**
   * All three arguments are stored as given, without null checks.
   */
  public ViewCountDownBinding(View rootView, TextView countdownText,
      CircularProgressView progressView) {
    this.rootView = rootView;
    this.countdownText = countdownText;
    this.progressView = progressView;
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }
}
