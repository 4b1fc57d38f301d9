package com.dalvenix.features.transactions.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the period filter bottom sheet. Only title and periodList are exposed as fields, and
 * getRoot returns the LinearLayout passed as rootView.
 */
public final class BottomSheetPeriodFilterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final RecyclerView periodList;

  public BottomSheetPeriodFilterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView handle, @NonNull TextView title, @NonNull RecyclerView periodList,
      @NonNull ListItemPeriodBinding noFilter) {
    this.rootView = rootView;
    this.title = title;
    this.periodList = periodList;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
