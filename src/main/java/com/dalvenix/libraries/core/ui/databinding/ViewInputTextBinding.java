package com.dalvenix.libraries.core.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Pairs the root view with its TextInputEditText. No view lookup occurs, so callers supply both
 * non-null.
 */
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

}
