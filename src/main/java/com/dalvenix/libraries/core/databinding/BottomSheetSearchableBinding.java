/*
 * Wraps a searchable bottom sheet that is already inflated, so its title, close button, search
 * field and RecyclerView list can be reached as fields. bind casts the root to LinearLayout, finds
 * each child by id and gives them to the constructor to store. getRoot returns that root.
 */
package com.dalvenix.libraries.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Views of bottom_sheet_searchable. */
public final class BottomSheetSearchableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final EditText searchField;

  @NonNull
  public final RecyclerView list;

  /**
   * Stores the views as given; all lookups happen in bind.
   */
  public BottomSheetSearchableBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull ImageView closeButton, @NonNull EditText searchField, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.title = title;
    this.closeButton = closeButton;
    this.searchField = searchField;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSearchableBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout throws ClassCastException before any child is looked up,
    // since the cast is the first argument evaluated.
    return new BottomSheetSearchableBinding((LinearLayout) rootView,
        ViewBindings.<TextView>findChildViewById(rootView, R.id.title),
        ViewBindings.<ImageView>findChildViewById(rootView, R.id.closeButton),
        ViewBindings.<EditText>findChildViewById(rootView, R.id.searchField),
        ViewBindings.<RecyclerView>findChildViewById(rootView, R.id.list));
  }
}
