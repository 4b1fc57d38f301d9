package com.dalvenix.features.services.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalvenix.libraries.core.ui.toolbar.AppToolbarDefault;

/**
 * View references for the pending verification screen: a ConstraintLayout root and the default
 * toolbar.
 */
public final class ActivityBinanceVerificationPendingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppToolbarDefault toolbar;

  public ActivityBinanceVerificationPendingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppToolbarDefault toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
