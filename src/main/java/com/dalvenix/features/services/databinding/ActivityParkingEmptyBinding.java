package com.dalvenix.features.services.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalvenix.libraries.core.ui.toolbar.AppToolbarLarge;

/**
 * View references for the empty parking screen: a ConstraintLayout root, a message text and the
 * large toolbar. getRoot returns the root.
 */
public final class ActivityParkingEmptyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final AppToolbarLarge toolbar;

  public ActivityParkingEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView messageView, @NonNull AppToolbarLarge toolbar) {
    this.rootView = rootView;
    this.messageView = messageView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
