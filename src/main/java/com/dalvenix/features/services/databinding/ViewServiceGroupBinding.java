/*
 * Stores a ConstraintLayout root and a DalvenixTabItem that the caller supplies. There is no bind
 * or inflate method, so the caller must find both views and build the binding through the
 * constructor.
 */
package com.dalvenix.features.services.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalvenix.libraries.core.ui.tabitem.DalvenixTabItem;

/**
 * A single DalvenixTabItem under a ConstraintLayout root, which getRoot returns.
 */
public final class ViewServiceGroupBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DalvenixTabItem tabItem;

  public ViewServiceGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull DalvenixTabItem tabItem) {
    this.rootView = rootView;
    this.tabItem = tabItem;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
