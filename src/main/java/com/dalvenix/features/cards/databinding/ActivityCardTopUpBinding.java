/*
 * Binds a LinearLayout root and its required AppToolbarModal toolbar. There is no inflate helper,
 * so callers inflate the layout and then call bind.
 */
package com.dalvenix.features.cards.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvenix.libraries.core.ui.toolbar.AppToolbarModal;

public final class ActivityCardTopUpBinding implements ViewBinding {
  public final LinearLayout root;

  public final AppToolbarModal toolbar;

  public ActivityCardTopUpBinding(LinearLayout root, AppToolbarModal toolbar) {
    this.root = root;
    this.toolbar = toolbar;
  }

  public static ActivityCardTopUpBinding bind(View rootView) {
    AppToolbarModal toolbar = ViewBindings.findChildViewById(rootView, com.dalvenix.features.cards.R.id.toolbar);
    // A missing toolbar fails at once with a NullPointerException whose message ends in the
    // toolbar's full resource name, rather than producing a binding with a null field.
    if (toolbar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(com.dalvenix.features.cards.R.id.toolbar)));
    }
    return new ActivityCardTopUpBinding((LinearLayout) rootView, toolbar);
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
