/*
 * Holds a ConstraintLayout root and its one label TextView for the list_item_add_vehicle layout.
 * Both inflate overloads inflate the layout and hand the root to bind, which looks up the label by
 * id.
 */
package com.dalvenix.features.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.services.R;

/** Views of list_item_add_vehicle. */
public final class ListItemAddVehicleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addVehicleLabel;

  public ListItemAddVehicleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addVehicleLabel) {
    this.rootView = rootView;
    this.addVehicleLabel = addVehicleLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAddVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAddVehicleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_add_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAddVehicleBinding bind(@NonNull View rootView) {
    // The label is searched for below the root only, and null is passed on if the id is not found.
    // A root that is not a ConstraintLayout fails the cast.
    return new ListItemAddVehicleBinding((ConstraintLayout) rootView,
        ViewBindings.<TextView>findChildViewById(rootView, R.id.addVehicleLabel));
  }
}
