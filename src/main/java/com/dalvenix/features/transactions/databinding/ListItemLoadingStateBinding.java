/*
 * Inflates the loading-state list row and exposes its root, a ShimmerFrameLayout, as the binding's
 * only view.
 */
package com.dalvenix.features.transactions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalvenix.features.transactions.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class ListItemLoadingStateBinding implements ViewBinding {
  @NonNull
  public final ShimmerFrameLayout rootView;

  public ListItemLoadingStateBinding(@NonNull ShimmerFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemLoadingStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The cast requires the view returned by inflate to be a ShimmerFrameLayout; any other type
    // throws ClassCastException.
    return new ListItemLoadingStateBinding(
        (ShimmerFrameLayout) inflater.inflate(R.layout.list_item_loading_state, parent, attachToParent));
  }
}
