/*
 * References the views of a vehicle list item: a LinearLayout named layout and two labels, all
 * under a FrameLayout root. Both inflate overloads funnel into bind. bind casts the root and finds
 * each child by id before calling the constructor.
 */
package com.dalvenix.features.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.services.R;

/** Views of list_item_vehicle. */
public final class ListItemVehicleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView vehicleNameLabel;

  @NonNull
  public final TextView vehicleBottomLabel;

  public ListItemVehicleBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout layout, @NonNull TextView vehicleNameLabel, @NonNull TextView vehicleBottomLabel) {
    this.rootView = rootView;
    this.layout = layout;
    this.vehicleNameLabel = vehicleNameLabel;
    this.vehicleBottomLabel = vehicleBottomLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemVehicleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets its layout parameters apply to the root.
    // Attaching is then a separate addView call.
    View root = inflater.inflate(R.layout.list_item_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemVehicleBinding bind(@NonNull View rootView) {
    // The lookups cover only the root's descendants, so the FrameLayout itself is reached through
    // getRoot rather than through a field.
    return new ListItemVehicleBinding((FrameLayout) rootView,
        ViewBindings.<LinearLayout>findChildViewById(rootView, R.id.layout),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.vehicleNameLabel),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.vehicleBottomLabel));
  }
}
