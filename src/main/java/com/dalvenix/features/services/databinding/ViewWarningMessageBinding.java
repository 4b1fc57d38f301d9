package com.dalvenix.features.services.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Title and message text views under a ConstraintLayout root, which getRoot returns.
 */
public final class ViewWarningMessageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView messageView;

  public ViewWarningMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleView, @NonNull TextView messageView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
