/*
 * Exposes one TextInputEditText inside a host view. inflate adds the input layout to parent and
 * then binds against parent, so the binding's root is the parent. bind accepts any root and finds
 * the edit text beneath it by ID.
 */
package com.dalvenix.libraries.core.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

public final class ViewInputTextBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextInputEditText inputEditText;

  public ViewInputTextBinding(@NonNull View rootView,
      @NonNull TextInputEditText inputEditText) {
    this.rootView = rootView;
    this.inputEditText = inputEditText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInputTextBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Inflating with a non-null parent attaches the views, so they can be found from parent right
    // after this call.
    inflater.inflate(R.layout.view_input_text, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewInputTextBinding bind(@NonNull View rootView) {
    // The given view becomes the root, and the found edit text goes to the constructor as is.
    return new ViewInputTextBinding((View) rootView,
        ViewBindings.<TextInputEditText>findChildViewById(rootView, R.id.inputEditText));
  }
}
