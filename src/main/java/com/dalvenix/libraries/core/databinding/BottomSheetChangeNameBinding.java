/*
 * Wraps a name-change bottom sheet that is already inflated, so its views, among them a custom
 * TextInputView, can be reached as fields. bind casts the root to LinearLayout, finds each child
 * by id and passes them to the constructor. The constructor stores them for getRoot and for direct
 * field access.
 */
package com.dalvenix.libraries.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.libraries.core.ui.input.TextInputView;

/** Views of bottom_sheet_change_name. */
public final class BottomSheetChangeNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextInputView nameInput;

  @NonNull
  public final TextView confirmButton;

  public BottomSheetChangeNameBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull TextInputView nameInput, @NonNull TextView confirmButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.nameInput = nameInput;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetChangeNameBinding bind(@NonNull View rootView) {
    // Because the cast is the first argument evaluated, a root that is not a LinearLayout throws
    // ClassCastException before any child lookup.
    return new BottomSheetChangeNameBinding((LinearLayout) rootView,
        ViewBindings.<ImageView>findChildViewById(rootView, R.id.closeButton),
        ViewBindings.<TextInputView>findChildViewById(rootView, R.id.nameInput),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.confirmButton));
  }
}
