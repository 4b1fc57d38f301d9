package com.dalvenix.features.transactions.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalvenix.features.transactions.list.filter.searchable.FilterSearchView;

/**
 * Binding for the searchable filter sheet. It exposes the root LinearLayout and the
 * FilterSearchView; the other constructor arguments are not kept as fields.
 */
public final class BottomSheetSearchableFilterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FilterSearchView searchView;

  public BottomSheetSearchableFilterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView handle, @NonNull RecyclerView list,
      @NonNull FilterSearchView searchView, @NonNull TextView title) {
    this.rootView = rootView;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
