package com.dalvenix.features.services.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * A header row that pairs key and value text views under a ConstraintLayout root, which getRoot
 * returns.
 */
public final class ListItemPartnerParamHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView keyView;

  @NonNull
  public final TextView valueView;

  public ListItemPartnerParamHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView keyView, @NonNull TextView valueView) {
    this.rootView = rootView;
    this.keyView = keyView;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
