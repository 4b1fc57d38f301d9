/*
 * Wraps a payment-confirmation bottom sheet that is already inflated, so its views can be reached
 * as fields. These include an icon with its container, a timer label and a LinearLayout that holds
 * items. bind casts the root to LinearLayout, finds every child by id and hands them to the
 * constructor, which only stores them. getRoot returns that root.
 */
package com.dalvenix.libraries.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Views of bottom_sheet_confirm_payment. */
public final class BottomSheetConfirmPaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout iconContainer;

  /**
   * Looked up from the sheet root like every other view, not from iconContainer, so it is found
   * wherever it sits under the root.
   */
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView timerLabel;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout items;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView cancelButton;

  public BottomSheetConfirmPaymentBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout iconContainer, @NonNull ImageView icon, @NonNull TextView timerLabel, @NonNull TextView title, @NonNull LinearLayout items, @NonNull TextView confirmButton, @NonNull TextView cancelButton) {
    this.rootView = rootView;
    this.iconContainer = iconContainer;
    this.icon = icon;
    this.timerLabel = timerLabel;
    this.title = title;
    this.items = items;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetConfirmPaymentBinding bind(@NonNull View rootView) {
    // The first argument is the cast, so a root that is not a LinearLayout throws
    // ClassCastException before any lookup. The other seven views are then found by id in the
    // order the constructor takes them.
    return new BottomSheetConfirmPaymentBinding((LinearLayout) rootView,
        ViewBindings.<FrameLayout>findChildViewById(rootView, R.id.iconContainer),
        ViewBindings.<ImageView>findChildViewById(rootView, R.id.icon),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.timerLabel),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.title),
        ViewBindings.<LinearLayout>findChildViewById(rootView, R.id.items),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.confirmButton),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.cancelButton));
  }
}
