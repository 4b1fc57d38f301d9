package com.dalvenix.dalvenix.features.login.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalvenix.libraries.core.ui.toolbar.AppToolbarModal;

/**
 * Fields are final and set once by the constructor. getRoot returns the root layout passed in.
 */
public final class ActivityEnterPinAppDeactivatedBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final TextView textView;

  public final AppToolbarModal toolbar;

  public ActivityEnterPinAppDeactivatedBinding(ConstraintLayout root, TextView textView,
      AppToolbarModal toolbar) {
    this.root = root;
    this.textView = textView;
    this.toolbar = toolbar;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
