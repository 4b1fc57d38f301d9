/*
 * Holds the config screen's views: a toolbar and the endpoints ListView under a LinearLayout root.
 * ConfigActivity builds it through bind on its own layout. It then fills endpointsList with the
 * endpoint names and returns toolbar as its own toolbar.
 */
package com.dalvenix.features.config.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.config.R;
import com.dalvenix.libraries.core.ui.toolbar.AppToolbarDefault;

/** Views of activity_config. */
public final class ActivityConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppToolbarDefault toolbar;

  @NonNull
  public final ListView endpointsList;

  public ActivityConfigBinding(@NonNull LinearLayout rootView, @NonNull AppToolbarDefault toolbar, @NonNull ListView endpointsList) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.endpointsList = endpointsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for a binding not attached to any parent: parent is null and attachToParent is
   * false.
   */
  @NonNull
  public static ActivityConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfigBinding bind(@NonNull View rootView) {
    // The explicit type arguments fix what findChildViewById returns. A missing child gives null
    // with no check here, and the root must be a LinearLayout for the cast.
    return new ActivityConfigBinding((LinearLayout) rootView,
        ViewBindings.<AppToolbarDefault>findChildViewById(rootView, R.id.toolbar),
        ViewBindings.<ListView>findChildViewById(rootView, R.id.endpointsList));
  }
}
