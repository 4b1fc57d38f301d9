/*
 * Binds a screen with a LinearLayout root and a modal toolbar, exposing the toolbar so callers can
 * configure it.
 */
package com.dalvenix.features.home.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.dalvenix.features.home.R;
import com.dalvenix.libraries.core.ui.toolbar.AppToolbarModal;

public final class ActivityFeedWebViewBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final AppToolbarModal toolbar;

  public ActivityFeedWebViewBinding(LinearLayout rootView, AppToolbarModal toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  public final View getRoot() {
    return this.rootView;
  }

  /**
   * Unlike the checked lookups elsewhere, the toolbar is taken straight from findViewById, so a
   * missing id leaves toolbar null here instead of failing fast.
   */
  public static ActivityFeedWebViewBinding bind(View rootView) {
    return new ActivityFeedWebViewBinding((LinearLayout) rootView, rootView.findViewById(R.id.toolbar));
  }
}
