package com.dalvenix.features.services.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalvenix.libraries.core.ui.toolbar.AppToolbarLarge;

/**
 * View references for the in-app pay screen: a LinearLayout root and the large toolbar.
 */
public final class ActivityInAppPayBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppToolbarLarge toolbar;

  public ActivityInAppPayBinding(@NonNull LinearLayout rootView,
      @NonNull AppToolbarLarge toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
