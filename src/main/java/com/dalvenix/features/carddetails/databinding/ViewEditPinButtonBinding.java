/*
 * Binds the view_edit_pin_button layout, a RelativeLayout root with an editPinLabel text view
 * inside. The inflate overloads inflate the layout and go through bind, which looks the label up
 * by id in the root.
 */
package com.dalvenix.features.carddetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.carddetails.R;

/** Views of view_edit_pin_button. */
public final class ViewEditPinButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView editPinLabel;

  public ViewEditPinButtonBinding(@NonNull RelativeLayout rootView, @NonNull TextView editPinLabel) {
    this.rootView = rootView;
    this.editPinLabel = editPinLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEditPinButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the returned root is detached and has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEditPinButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_edit_pin_button, parent, false);
    // Attaching is done by hand after inflating with false; a null parent with attachToParent true
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEditPinButtonBinding bind(@NonNull View rootView) {
    // The root must be a RelativeLayout or the cast throws.
    return new ViewEditPinButtonBinding((RelativeLayout) rootView,
        ViewBindings.<TextView>findChildViewById(rootView, R.id.editPinLabel));
  }
}
