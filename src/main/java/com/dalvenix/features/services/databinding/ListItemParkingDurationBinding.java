package com.dalvenix.features.services.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A duration row that pairs a label text with a value text under a RelativeLayout root, which
 * getRoot returns.
 */
public final class ListItemParkingDurationBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final TextView valueView;

  public ListItemParkingDurationBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView labelView, @NonNull TextView valueView) {
    this.rootView = rootView;
    this.labelView = labelView;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
