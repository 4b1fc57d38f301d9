/*
 * Holds the view_key_value_header layout's ConstraintLayout root and its title TextView. The
 * inflate overloads create the view tree and finish in bind, and bind also wraps a tree inflated
 * elsewhere.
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

/** Views of view_key_value_header. */
public final class ViewKeyValueHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleView;

  public ViewKeyValueHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewKeyValueHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewKeyValueHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout params only, and attachment is left to addView, so inflate
    // returns the root instead of the parent.
    View root = inflater.inflate(R.layout.view_key_value_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewKeyValueHeaderBinding bind(@NonNull View rootView) {
    // The title is found among the root's descendants, giving null if absent. A root of another
    // class fails the ConstraintLayout cast.
    return new ViewKeyValueHeaderBinding((ConstraintLayout) rootView,
        ViewBindings.<TextView>findChildViewById(rootView, R.id.titleView));
  }
}
