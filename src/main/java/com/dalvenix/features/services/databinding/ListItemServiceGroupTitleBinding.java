/*
 * Wraps a layout made of a single TextView. The inflate overloads inflate the layout and call
 * bind, which casts the root once for each field, and getRoot returns it typed only as View.
 */
package com.dalvenix.features.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dalvenix.features.services.R;

public final class ListItemServiceGroupTitleBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView titleView;

  public ListItemServiceGroupTitleBinding(@NonNull TextView rootView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemServiceGroupTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument overload with a null parent and no attachment, so the TextView
    // comes back detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemServiceGroupTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_service_group_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** The title is the root itself (list_item_service_group_title is one TextView). */
  @NonNull
  public static ListItemServiceGroupTitleBinding bind(@NonNull View rootView) {
    // Because both fields alias one view, changing titleView's text changes what getRoot shows. A
    // root of any other type fails the cast.
    return new ListItemServiceGroupTitleBinding((TextView) rootView, (TextView) rootView);
  }
}
