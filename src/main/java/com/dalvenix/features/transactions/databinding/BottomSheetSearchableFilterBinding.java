/*
 * Wraps the searchable filter bottom sheet's close icon, result list, search field and title in
 * final fields that are set once at construction. bind finds each view by id under the root and
 * passes them to the constructor in a fixed order.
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

import com.dalvenix.features.transactions.list.filter.searchable.FilterSearchView;

public final class BottomSheetSearchableFilterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FilterSearchView searchField;

  @NonNull
  public final TextView title;

  /**
   * handle fills close, list fills recyclerView and searchView fills searchField, so the argument
   * order is root, close, list, search, title.
   */
  public BottomSheetSearchableFilterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView handle, @NonNull RecyclerView list,
      @NonNull FilterSearchView searchView, @NonNull TextView title) {
    this.rootView = rootView;
    this.close = handle;
    this.recyclerView = list;
    this.searchField = searchView;
    this.title = title;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSearchableFilterBinding bind(@NonNull View rootView) {
    // The root is cast to LinearLayout, and the view found under searchField is passed as a
    // FilterSearchView, so it must be of that type.
    return new BottomSheetSearchableFilterBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.close), rootView.findViewById(R.id.recyclerView),
        rootView.findViewById(R.id.searchField), rootView.findViewById(R.id.title));
  }
}
