package com.dalvenix.features.transactions.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Row for one period option. The root view is itself a TextView, and the subtitle is a second
 * TextView.
 */
public final class ListItemPeriodBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView subtitle;

  public ListItemPeriodBinding(@NonNull TextView rootView, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
