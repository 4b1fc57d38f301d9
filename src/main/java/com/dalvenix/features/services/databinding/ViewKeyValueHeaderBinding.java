package com.dalvenix.features.services.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * A header with one title text view under a ConstraintLayout root, which getRoot returns.
 */
public final class ViewKeyValueHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleView;

  public ViewKeyValueHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
