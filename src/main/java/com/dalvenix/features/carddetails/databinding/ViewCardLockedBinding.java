package com.dalvenix.features.carddetails.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class ViewCardLockedBinding implements ViewBinding {
  public final RelativeLayout root;

  /**
   * Holds only the root RelativeLayout; no child views are bound here.
   */
  public ViewCardLockedBinding(RelativeLayout root) {
    this.root = root;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
