/*
 * Wraps an already-built ConstraintLayout as a view binding: the constructor stores it and getRoot
 * returns that same instance, with no child lookups.
 */
package com.dalvenix.features.ordercard.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ViewOrderCardIntroStepsBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public ViewOrderCardIntroStepsBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
