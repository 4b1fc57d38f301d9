package com.dalvenix.features.services.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Label and amount text views under a LinearLayout root, which getRoot returns.
 */
public final class ViewBonAmountBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final TextView amountView;

  public ViewBonAmountBinding(@NonNull LinearLayout rootView,
      @NonNull TextView labelView, @NonNull TextView amountView) {
    this.rootView = rootView;
    this.labelView = labelView;
    this.amountView = amountView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
