package com.dalvenix.features.services.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * A header row with a single text view under a ConstraintLayout root, which getRoot returns.
 */
public final class ListItemWinnerHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView textView;

  public ListItemWinnerHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
