/*
 * Binds the list_item_parking_duration layout, whose RelativeLayout root holds a label TextView
 * and a value TextView. A holder is built through inflate, which inflates and then delegates, or
 * through bind for a view tree that already exists.
 */
package com.dalvenix.features.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.services.R;

/** Views of list_item_parking_duration. */
public final class ListItemParkingDurationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final TextView valueView;

  public ListItemParkingDurationBinding(@NonNull RelativeLayout rootView, @NonNull TextView labelView, @NonNull TextView valueView) {
    this.rootView = rootView;
    this.labelView = labelView;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemParkingDurationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemParkingDurationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root the parent's layout params, yet makes inflate
    // return the root itself rather than the parent.
    View root = inflater.inflate(R.layout.list_item_parking_duration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemParkingDurationBinding bind(@NonNull View rootView) {
    // The root must be a RelativeLayout, or the cast throws ClassCastException.
    return new ListItemParkingDurationBinding((RelativeLayout) rootView,
        ViewBindings.<TextView>findChildViewById(rootView, R.id.labelView),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.valueView));
  }
}
