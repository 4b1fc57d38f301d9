/*
 * Binds the square-image dropdown's title, button text and image inside a host group. inflate
 * merges the layout's views into parent and passes parent to bind, which finds each child by its
 * id and keeps parent as the root.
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

/** Views of view_square_image_dropdown. */
public final class ViewSquareImageDropdownBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final TextView selectedTitle;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final ImageView image;

  public ViewSquareImageDropdownBinding(@NonNull ViewGroup rootView, @NonNull TextView selectedTitle, @NonNull TextView buttonText, @NonNull ImageView image) {
    this.rootView = rootView;
    this.selectedTitle = selectedTitle;
    this.buttonText = buttonText;
    this.image = image;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  /**
   * The parent is both where the views land and what getRoot returns, so the binding has no view
   * of its own.
   */
  @NonNull
  public static ViewSquareImageDropdownBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.view_square_image_dropdown, parent);
    return bind(parent);
  }

  /**
   * rootView must be a ViewGroup, or the cast throws ClassCastException.
   */
  @NonNull
  public static ViewSquareImageDropdownBinding bind(@NonNull View rootView) {
    return new ViewSquareImageDropdownBinding((ViewGroup) rootView,
        ViewBindings.<TextView>findChildViewById(rootView, R.id.selectedTitle),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.buttonText),
        ViewBindings.<ImageView>findChildViewById(rootView, R.id.image));
  }
}
