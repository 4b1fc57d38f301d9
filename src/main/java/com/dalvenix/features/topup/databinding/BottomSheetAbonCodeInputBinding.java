/*
 * Turns one layout into a binding object with typed fields for a text input and a confirm button
 * under a LinearLayout root. inflate builds the view tree, optionally adds it to a parent, and
 * hands the root to bind, which resolves each child by id and stores it.
 */
package com.dalvenix.features.topup.databinding;

import com.dalvenix.features.topup.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.libraries.core.ui.input.TextInputView;

/** Views of bottom_sheet_abon_code_input. */
public final class BottomSheetAbonCodeInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputView codeInput;

  @NonNull
  public final Button abonConfirmButton;

  /**
   * Private constructor; inflate and bind are the only ways to get an instance.
   */
  private BottomSheetAbonCodeInputBinding(@NonNull LinearLayout rootView, @NonNull TextInputView codeInput, @NonNull Button abonConfirmButton) {
    this.rootView = rootView;
    this.codeInput = codeInput;
    this.abonConfirmButton = abonConfirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetAbonCodeInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetAbonCodeInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded here, so inflate returns the new root rather than the
    // parent, and addView below does the attaching.
    View root = inflater.inflate(R.layout.bottom_sheet_abon_code_input, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static BottomSheetAbonCodeInputBinding bind(@NonNull View rootView) {
    return new BottomSheetAbonCodeInputBinding((LinearLayout) rootView,
        ViewBindings.<TextInputView>findChildViewById(rootView, R.id.codeInput),
        ViewBindings.<Button>findChildViewById(rootView, R.id.abonConfirmButton));
  }
}
