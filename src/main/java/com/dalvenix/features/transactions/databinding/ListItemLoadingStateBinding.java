package com.dalvenix.features.transactions.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Loading placeholder row. The root is the ShimmerFrameLayout itself, so getRoot returns the
 * shimmer container.
 */
public final class ListItemLoadingStateBinding implements ViewBinding {
  @NonNull
  public final ShimmerFrameLayout rootView;

  public ListItemLoadingStateBinding(@NonNull ShimmerFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
