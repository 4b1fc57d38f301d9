package com.dalvenix.features.services.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Wraps a RecyclerView list under a ConstraintLayout root. getRoot returns the root.
 */
public final class ViewKeyValueListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView listView;

  public ViewKeyValueListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView listView) {
    this.rootView = rootView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
