/*
 * Wraps a layout whose root is a LinearLayout, keeping no child views; bind is the way in, and
 * getRoot returns the same root it was given.
 */
package com.dalvenix.features.cardverification.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ViewCardBlockedRejectedPermissionBinding implements ViewBinding {
  public final LinearLayout rootView;

  public ViewCardBlockedRejectedPermissionBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }

  /**
   * The cast throws ClassCastException when the view passed in is not a LinearLayout.
   */
  public static ViewCardBlockedRejectedPermissionBinding bind(View rootView) {
    return new ViewCardBlockedRejectedPermissionBinding((LinearLayout) rootView);
  }
}
