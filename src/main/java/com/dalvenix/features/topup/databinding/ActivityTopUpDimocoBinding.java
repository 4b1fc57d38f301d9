package com.dalvenix.features.topup.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalvenix.libraries.core.ui.toolbar.AppToolbarModal;

public final class ActivityTopUpDimocoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppToolbarModal toolbar;

  /**
   * Both views are required. getRoot returns this exact LinearLayout instance, not a copy.
   */
  public ActivityTopUpDimocoBinding(@NonNull LinearLayout rootView,
      @NonNull AppToolbarModal toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
