package com.dalvenix.features.services.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * A city row whose ConstraintLayout root holds the name text. getRoot returns that root.
 */
public final class ListItemCityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView nameView;

  public ListItemCityBinding(@NonNull ConstraintLayout rootView, @NonNull TextView nameView) {
    this.rootView = rootView;
    this.nameView = nameView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
