/*
 * Wraps the activity layout, which must have a FrameLayout root, and creates it only through
 * inflate; the binding holds just that root, and getRoot hands it back to the caller for use as
 * the activity's content.
 */
package com.dalvenix.features.cardsecure.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class ActivityCardSecureBinding implements ViewBinding {
  public final FrameLayout rootView;

  public ActivityCardSecureBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  /**
   * The null parent with attachToRoot false leaves the inflated root detached, so the caller must
   * attach it; the cast fails with ClassCastException if the layout root is not a FrameLayout.
   */
  public static ActivityCardSecureBinding inflate(LayoutInflater inflater) {
    return new ActivityCardSecureBinding((FrameLayout) inflater.inflate(
        com.dalvenix.features.cardsecure.R.layout.activity_card_secure, null, false));
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }
}
