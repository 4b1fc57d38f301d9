package com.dalvenix.features.services.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The root is itself a TextView. getRoot returns rootView, not titleView.
 */
public final class ListItemServiceGroupTitleBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView titleView;

  public ListItemServiceGroupTitleBinding(@NonNull TextView rootView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
