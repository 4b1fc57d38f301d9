/*
 * Wraps a layout whose ConstraintLayout root contains one AppToolbarDefault toolbar. The inflate
 * overloads inflate the layout resource and hand the result to bind, which casts the root and
 * looks up the toolbar. Only the public constructor builds a holder without going through bind.
 */
package com.dalvenix.features.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.services.R;
import com.dalvenix.libraries.core.ui.toolbar.AppToolbarDefault;

/** Views of activity_binance_verification_pending. */
public final class ActivityBinanceVerificationPendingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppToolbarDefault toolbar;

  public ActivityBinanceVerificationPendingBinding(@NonNull ConstraintLayout rootView, @NonNull AppToolbarDefault toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBinanceVerificationPendingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBinanceVerificationPendingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but with attachToRoot false lets the parent supply layout params for
    // the root, while inflate still returns the root. Attaching, when asked, is done by addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_binance_verification_pending, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBinanceVerificationPendingBinding bind(@NonNull View rootView) {
    return new ActivityBinanceVerificationPendingBinding((ConstraintLayout) rootView,
        ViewBindings.<AppToolbarDefault>findChildViewById(rootView, R.id.toolbar));
  }
}
