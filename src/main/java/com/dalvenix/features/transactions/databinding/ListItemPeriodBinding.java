/*
 * Binds a period row whose layout is a single TextView. inflate creates the view and delegates to
 * bind, which uses that one view for both fields, so a row can be built from an inflater or from
 * an existing view, as the period bottom sheet binding does.
 */
package com.dalvenix.features.transactions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalvenix.features.transactions.R;

/**
 * Row for one period option. The root view is itself a TextView, the subtitle.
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
  public final TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPeriodBinding bind(@NonNull View rootView) {
    // Both arguments are the same cast view, so text set through subtitle appears in the view
    // getRoot returns; a root that is not a TextView throws ClassCastException.
    return new ListItemPeriodBinding((TextView) rootView, (TextView) rootView);
  }

  @NonNull
  public static ListItemPeriodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Handing the inflater's result to bind keeps the casting in one place.
    return bind(inflater.inflate(R.layout.list_item_period, parent, attachToParent));
  }
}
