package com.dalvenix.features.services.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * A footer row with a text and a plain View divider under a ConstraintLayout root, which getRoot
 * returns.
 */
public final class ListItemWinnerFooterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final View dividerView;

  public ListItemWinnerFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textView, @NonNull View dividerView) {
    this.rootView = rootView;
    this.textView = textView;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
