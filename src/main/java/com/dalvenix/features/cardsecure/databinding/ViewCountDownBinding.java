/*
 * Binds a countdown layout holding a text label and a circular progress view; bind checks both
 * children before building the binding, so a returned instance has neither field null.
 */
package com.dalvenix.features.cardsecure.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvenix.features.cardsecure.countdown.views.CircularProgressView;

public final class ViewCountDownBinding implements ViewBinding {
  public final TextView countdownText;

  public final CircularProgressView progressView;

  public final View rootView;

  public ViewCountDownBinding(View rootView, TextView countdownText,
      CircularProgressView progressView) {
    this.rootView = rootView;
    this.countdownText = countdownText;
    this.progressView = progressView;
  }

  /**
   * id always holds the lookup in progress: if countdownText is missing, progressView is never
   * searched and the message names countdownText; if only progressView is missing, id was moved
   * on, so the message names progressView.
   */
  public static ViewCountDownBinding bind(View rootView) {
    int id = com.dalvenix.features.cardsecure.R.id.countdownText;
    TextView countdownText = ViewBindings.findChildViewById(rootView, id);
    if (countdownText != null) {
      id = com.dalvenix.features.cardsecure.R.id.progressView;
      CircularProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView != null) {
        return new ViewCountDownBinding(rootView, countdownText, progressView);
      }
    }
    // getResourceName turns the numeric id into the readable "package:id/name" form, so the
    // exception says which view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }
}
