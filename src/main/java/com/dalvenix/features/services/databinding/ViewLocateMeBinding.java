/*
 * Holds a root View together with a ProgressBar and a TextView passed in by the caller. There is
 * no bind or inflate method, so callers find the views themselves, and getRoot returns the root as
 * given.
 */
package com.dalvenix.features.services.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewLocateMeBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textView;

  public ViewLocateMeBinding(@NonNull View rootView, @NonNull ProgressBar progressBar,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
