package com.dalvenix.libraries.hint.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class BottomSheetHintBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView titleText;

  /**
   * titleText and secondaryText are both TextView, so swapping them still compiles but binds the
   * wrong view. Only titleText is kept.
   */
  public BottomSheetHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleText, @NonNull LinearLayout container,
      @NonNull ImageView handleBar, @NonNull TextView secondaryText) {
    this.rootView = rootView;
    this.container = container;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
