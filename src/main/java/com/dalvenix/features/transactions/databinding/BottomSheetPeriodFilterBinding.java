/*
 * Gives typed access to the period filter bottom sheet's views so callers skip repeated lookups.
 * bind is the entry point: it finds each view under the given root by id, wraps the nested row in
 * its own ListItemPeriodBinding, and passes everything to the constructor, which only stores it.
 */
package com.dalvenix.features.transactions.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalvenix.features.transactions.R;

/**
 * Binding for the period filter bottom sheet: the back button, the all-periods row, the list and
 * the confirming title; getRoot returns the LinearLayout passed as rootView.
 */
public final class BottomSheetPeriodFilterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ListItemPeriodBinding listItem;

  @NonNull
  public final TextView title;

  @NonNull
  public final RecyclerView periodList;

  /**
   * Parameter names differ from the fields they fill: handle becomes backButton and noFilter
   * becomes listItem, so match arguments by position.
   */
  public BottomSheetPeriodFilterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView handle, @NonNull TextView title, @NonNull RecyclerView periodList,
      @NonNull ListItemPeriodBinding noFilter) {
    this.rootView = rootView;
    this.backButton = handle;
    this.listItem = noFilter;
    this.title = title;
    this.periodList = periodList;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetPeriodFilterBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout or the cast throws ClassCastException; the listItem view
    // goes straight to ListItemPeriodBinding.bind, which casts it to a TextView.
    return new BottomSheetPeriodFilterBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.backButton), rootView.findViewById(R.id.title),
        rootView.findViewById(R.id.periodList), ListItemPeriodBinding.bind(rootView.findViewById(R.id.listItem)));
  }
}
