package com.dalvenix.features.services.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalvenix.libraries.core.ui.toolbar.AppToolbarDefault;

/**
 * View references for the verification required screen: a ConstraintLayout root, an action button
 * and the default toolbar. getRoot returns the root.
 */
public final class ActivityBinanceVerificationRequiredBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final AppToolbarDefault toolbar;

  public ActivityBinanceVerificationRequiredBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button actionButton, @NonNull AppToolbarDefault toolbar) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
