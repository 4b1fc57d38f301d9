package com.dalvenix.features.services.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * A row with no named children; only the ConstraintLayout root is kept.
 */
public final class ListItemAddVehicleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ListItemAddVehicleBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
