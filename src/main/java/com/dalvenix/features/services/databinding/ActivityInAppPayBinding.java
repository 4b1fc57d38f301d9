/*
 * Binds a layout whose LinearLayout root holds an AppToolbarLarge toolbar and returns that root
 * through getRoot. Callers either inflate the layout through one of the inflate overloads or wrap
 * an existing view with bind.
 */
package com.dalvenix.features.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.services.R;
import com.dalvenix.libraries.core.ui.toolbar.AppToolbarLarge;

/** Views of activity_in_app_pay. */
public final class ActivityInAppPayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppToolbarLarge toolbar;

  public ActivityInAppPayBinding(@NonNull LinearLayout rootView, @NonNull AppToolbarLarge toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInAppPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInAppPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only for layout params, and attaching is left to the addView
    // below, so the view returned here is the new root rather than the parent.
    View root = inflater.inflate(R.layout.activity_in_app_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInAppPayBinding bind(@NonNull View rootView) {
    // Casting to LinearLayout fails with ClassCastException if the layout's root is any other
    // type.
    return new ActivityInAppPayBinding((LinearLayout) rootView,
        ViewBindings.<AppToolbarLarge>findChildViewById(rootView, R.id.toolbar));
  }
}
