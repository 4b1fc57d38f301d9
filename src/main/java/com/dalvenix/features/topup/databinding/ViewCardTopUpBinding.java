/*
 * Binds an already inflated view, keeping it as a plain View root together with its dropdown and
 * instructions children, which are found by id.
 */
package com.dalvenix.features.topup.databinding;

import android.view.View;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.topup.R;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalvenix.libraries.core.ui.dropdown.SquareImageDropdownView;
import com.dalvenix.libraries.instruction.InstructionsView;

public final class ViewCardTopUpBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final SquareImageDropdownView dropdownView;

  @NonNull
  public final InstructionsView instructionsView;

  /**
   * Public, so a caller can also assemble the binding from views it already holds.
   */
  public ViewCardTopUpBinding(@NonNull View rootView,
      @NonNull SquareImageDropdownView dropdownView,
      @NonNull InstructionsView instructionsView) {
    this.rootView = rootView;
    this.dropdownView = dropdownView;
    this.instructionsView = instructionsView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardTopUpBinding bind(@NonNull View rootView) {
    // Unlike the other top-up bindings, the root is not cast, so any View type is accepted; the
    // children are searched among its descendants.
    return new ViewCardTopUpBinding(rootView,
        ViewBindings.<SquareImageDropdownView>findChildViewById(rootView, R.id.dropdownView),
        ViewBindings.<InstructionsView>findChildViewById(rootView, R.id.instructionsView));
  }
}
