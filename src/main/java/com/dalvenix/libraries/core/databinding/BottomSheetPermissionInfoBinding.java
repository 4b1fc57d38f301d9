/*
 * Wraps a permission-info bottom sheet that is already inflated, so its title, description and
 * single button can be reached as fields. bind casts the root to LinearLayout, finds each child by
 * id and passes them to the constructor, which only stores them. getRoot returns that root.
 */
package com.dalvenix.libraries.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Views of bottom_sheet_permission_info. */
public final class BottomSheetPermissionInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView button;

  public BottomSheetPermissionInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView description, @NonNull TextView button) {
    this.rootView = rootView;
    this.title = title;
    this.description = description;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetPermissionInfoBinding bind(@NonNull View rootView) {
    // The cast is evaluated first, so a root that is not a LinearLayout throws ClassCastException
    // before any of the three lookups.
    return new BottomSheetPermissionInfoBinding((LinearLayout) rootView,
        ViewBindings.<TextView>findChildViewById(rootView, R.id.title),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.description),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.button));
  }
}
