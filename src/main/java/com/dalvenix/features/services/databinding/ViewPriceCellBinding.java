package com.dalvenix.features.services.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Label and price text views under a plain View root, which getRoot returns.
 */
public final class ViewPriceCellBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final TextView priceView;

  public ViewPriceCellBinding(@NonNull View rootView, @NonNull TextView labelView,
      @NonNull TextView priceView) {
    this.rootView = rootView;
    this.labelView = labelView;
    this.priceView = priceView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
