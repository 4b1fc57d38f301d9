/*
 * Gives typed access to the view_key_value layout: a ConstraintLayout root with a key TextView and
 * a value TextView. The inflate overloads inflate the layout and pass its root to bind, which
 * finds both text views under it.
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

/** Views of view_key_value. */
public final class ViewKeyValueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView keyView;

  @NonNull
  public final TextView valueView;

  public ViewKeyValueBinding(@NonNull ConstraintLayout rootView, @NonNull TextView keyView, @NonNull TextView valueView) {
    this.rootView = rootView;
    this.keyView = keyView;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewKeyValueBinding inflate(@NonNull LayoutInflater inflater) {
    // Defaults to a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewKeyValueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_key_value, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, where parent must be non-null. inflate above
      // never attaches, so root is the new view.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewKeyValueBinding bind(@NonNull View rootView) {
    // Key is looked up before value, matching the constructor's parameter order.
    return new ViewKeyValueBinding((ConstraintLayout) rootView,
        ViewBindings.<TextView>findChildViewById(rootView, R.id.keyView),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.valueView));
  }
}
