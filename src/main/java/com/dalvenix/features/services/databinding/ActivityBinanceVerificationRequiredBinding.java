/*
 * Gives typed access to a layout with a ConstraintLayout root, an AppToolbarDefault toolbar and an
 * action Button. Both inflate overloads end in bind, which casts the root and finds the two
 * children by id before building the holder.
 */
package com.dalvenix.features.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.services.R;
import com.dalvenix.libraries.core.ui.toolbar.AppToolbarDefault;

/** Views of activity_binance_verification_required. */
public final class ActivityBinanceVerificationRequiredBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppToolbarDefault toolbar;

  @NonNull
  public final Button actionButton;

  public ActivityBinanceVerificationRequiredBinding(@NonNull ConstraintLayout rootView, @NonNull AppToolbarDefault toolbar, @NonNull Button actionButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBinanceVerificationRequiredBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the root gets no layout params from any container and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBinanceVerificationRequiredBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_binance_verification_required, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBinanceVerificationRequiredBinding bind(@NonNull View rootView) {
    // findChildViewById searches the root's descendants, not the root itself, and yields null for
    // an id it cannot find. The root must be a ConstraintLayout or the cast throws
    // ClassCastException.
    return new ActivityBinanceVerificationRequiredBinding((ConstraintLayout) rootView,
        ViewBindings.<AppToolbarDefault>findChildViewById(rootView, R.id.toolbar),
        ViewBindings.<Button>findChildViewById(rootView, R.id.actionButton));
  }
}
