/*
 * Holds the views of the bottom_sheet_top_up_easy_pay layout in final fields, built by bind from
 * an inflated LinearLayout root. inflate creates the view tree, bind looks up each child by id,
 * and the private constructor stores them. The sheet's code then reads its text views and buttons
 * from this object instead of searching the tree.
 */
package com.dalvenix.features.topup.databinding;

import com.dalvenix.features.topup.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.libraries.core.views.digitcode.DigitCodeView;

/** Views of bottom_sheet_top_up_easy_pay. */
public final class BottomSheetTopUpEasyPayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  /**
   * Same DigitCodeView type that BottomSheetTopUpCashBinding stores as digitCodeContainer, but
   * found here under R.id.easyPayCodeWidget.
   */
  @NonNull
  public final DigitCodeView easyPayCodeWidget;

  @NonNull
  public final TextView codeValidRemainingTimeLabel;

  @NonNull
  public final TextView amountTextView;

  @NonNull
  public final TextView feeTextView;

  @NonNull
  public final TextView totalAmountTextView;

  @NonNull
  public final Button locationsButton;

  /**
   * Parameters arrive in the order bind looks them up, and the constructor is private, so bind is
   * the only way to build one.
   */
  private BottomSheetTopUpEasyPayBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull DigitCodeView easyPayCodeWidget, @NonNull TextView codeValidRemainingTimeLabel, @NonNull TextView amountTextView, @NonNull TextView feeTextView, @NonNull TextView totalAmountTextView, @NonNull Button locationsButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.easyPayCodeWidget = easyPayCodeWidget;
    this.codeValidRemainingTimeLabel = codeValidRemainingTimeLabel;
    this.amountTextView = amountTextView;
    this.feeTextView = feeTextView;
    this.totalAmountTextView = totalAmountTextView;
    this.locationsButton = locationsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetTopUpEasyPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached root, with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetTopUpEasyPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params. Attaching is done by addView below, so the inflater
    // still returns the layout's own root.
    View root = inflater.inflate(R.layout.bottom_sheet_top_up_easy_pay, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static BottomSheetTopUpEasyPayBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException when rootView is not a LinearLayout, so bind needs the
    // root of this layout, not one of its children.
    return new BottomSheetTopUpEasyPayBinding((LinearLayout) rootView,
        ViewBindings.<ImageView>findChildViewById(rootView, R.id.closeButton),
        ViewBindings.<DigitCodeView>findChildViewById(rootView, R.id.easyPayCodeWidget),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.codeValidRemainingTimeLabel),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.amountTextView),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.feeTextView),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.totalAmountTextView),
        ViewBindings.<Button>findChildViewById(rootView, R.id.locationsButton));
  }
}
