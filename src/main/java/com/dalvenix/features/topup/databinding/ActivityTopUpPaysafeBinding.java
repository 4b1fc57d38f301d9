/*
 * Creates or binds the views of one layout whose LinearLayout root holds a toolbar, and exposes
 * the toolbar as a public field and the root through getRoot.
 */
package com.dalvenix.features.topup.databinding;

import com.dalvenix.features.topup.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.libraries.core.ui.toolbar.AppToolbarModal;

/** Views of activity_top_up_paysafe. */
public final class ActivityTopUpPaysafeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppToolbarModal toolbar;

  private ActivityTopUpPaysafeBinding(@NonNull LinearLayout rootView, @NonNull AppToolbarModal toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  /**
   * Returns LinearLayout rather than View, a covariant override of the ViewBinding method, so
   * callers get the concrete type without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopUpPaysafeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopUpPaysafeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_top_up_paysafe, parent, false);
    // With attachToParent true the parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static ActivityTopUpPaysafeBinding bind(@NonNull View rootView) {
    // A root of any type other than LinearLayout makes this cast throw ClassCastException.
    return new ActivityTopUpPaysafeBinding((LinearLayout) rootView,
        ViewBindings.<AppToolbarModal>findChildViewById(rootView, R.id.toolbar));
  }
}
