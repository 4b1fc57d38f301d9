package com.dalvenix.features.carddetails.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ViewLockCardButtonBinding implements ViewBinding {
  public final TextView root;

  /**
   * The root itself is the TextView; no child views are bound here.
   */
  public ViewLockCardButtonBinding(TextView root) {
    this.root = root;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
