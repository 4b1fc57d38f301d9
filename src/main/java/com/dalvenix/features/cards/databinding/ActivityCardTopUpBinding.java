package com.dalvenix.features.cards.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.dalvenix.libraries.core.ui.toolbar.AppToolbarModal;

public final class ActivityCardTopUpBinding implements ViewBinding {
  public final LinearLayout root;

  public final AppToolbarModal toolbar;

  /**
   * No bind method here, so the caller supplies both the root and the toolbar.
   */
  public ActivityCardTopUpBinding(LinearLayout root, AppToolbarModal toolbar) {
    this.root = root;
    this.toolbar = toolbar;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
