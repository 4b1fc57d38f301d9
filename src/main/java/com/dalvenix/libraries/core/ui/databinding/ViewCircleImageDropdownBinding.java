/*
 * Gives typed access to the dropdown's arrow icon, selected-item text and round image once their
 * layout sits inside a host group. inflate adds the layout's views straight into the parent and
 * then hands that same parent to bind, which looks the three children up by id.
 */
package com.dalvenix.libraries.core.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.libraries.core.ui.CircleImageView;

/** Views of view_circle_image_dropdown. */
public final class ViewCircleImageDropdownBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView selectedText;

  @NonNull
  public final CircleImageView image;

  public ViewCircleImageDropdownBinding(@NonNull ViewGroup rootView, @NonNull ImageView icon, @NonNull TextView selectedText, @NonNull CircleImageView image) {
    this.rootView = rootView;
    this.icon = icon;
    this.selectedText = selectedText;
    this.image = image;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  /**
   * The returned binding's root is the caller's parent, not a fresh view, because the views are
   * attached to it before bind runs.
   */
  @NonNull
  public static ViewCircleImageDropdownBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.view_circle_image_dropdown, parent);
    return bind(parent);
  }

  /**
   * Throws ClassCastException when rootView is not a ViewGroup, and also when the view with the
   * image id is not a CircleImageView.
   */
  @NonNull
  public static ViewCircleImageDropdownBinding bind(@NonNull View rootView) {
    return new ViewCircleImageDropdownBinding((ViewGroup) rootView,
        ViewBindings.<ImageView>findChildViewById(rootView, R.id.icon),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.selectedText),
        ViewBindings.<CircleImageView>findChildViewById(rootView, R.id.image));
  }
}
