package com.dalvenix.features.services.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * A paragraph row with title and body text views under a ConstraintLayout root, which getRoot
 * returns.
 */
public final class ListItemParagraphBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView bodyView;

  public ListItemParagraphBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleView, @NonNull TextView bodyView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.bodyView = bodyView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
