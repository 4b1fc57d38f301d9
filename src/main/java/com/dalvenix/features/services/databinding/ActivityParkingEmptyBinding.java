/*
 * Gives typed access to a layout with a ConstraintLayout root, an AppToolbarLarge toolbar, a
 * message TextView and a Button. inflate produces the view tree and delegates to bind. bind
 * resolves the three children by id in the order the constructor takes them, and getRoot returns
 * the root typed as ConstraintLayout.
 */
package com.dalvenix.features.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.services.R;
import com.dalvenix.libraries.core.ui.toolbar.AppToolbarLarge;

/** Views of activity_parking_empty. */
public final class ActivityParkingEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppToolbarLarge toolbar;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final Button addVehicleButton;

  public ActivityParkingEmptyBinding(@NonNull ConstraintLayout rootView, @NonNull AppToolbarLarge toolbar, @NonNull TextView messageView, @NonNull Button addVehicleButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.messageView = messageView;
    this.addVehicleButton = addVehicleButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityParkingEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParkingEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_parking_empty, parent, false);
    // Setting attachToParent to true with a null parent throws NullPointerException here, so
    // callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityParkingEmptyBinding bind(@NonNull View rootView) {
    // Each child is found among the root's descendants. An id with no match gives null, which is
    // stored as is in the matching field.
    return new ActivityParkingEmptyBinding((ConstraintLayout) rootView,
        ViewBindings.<AppToolbarLarge>findChildViewById(rootView, R.id.toolbar),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.messageView),
        ViewBindings.<Button>findChildViewById(rootView, R.id.addVehicleButton));
  }
}
