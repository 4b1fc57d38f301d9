/*
 * Binds a bottom sheet for an EasyPay payout: a close icon, amount, fee and total texts, and
 * confirm and locations buttons under a LinearLayout root. inflate builds the tree from
 * bottom_sheet_easy_pay_payout and passes it to bind; bind can also be called on a tree inflated
 * elsewhere, and either way the fields point at views of the one tree whose root getRoot returns.
 */
package com.dalvenix.features.payout.databinding;

import com.dalvenix.features.payout.R;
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

/** Views of bottom_sheet_easy_pay_payout. */
public final class BottomSheetEasyPayPayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView feeText;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final Button locationsButton;

  private BottomSheetEasyPayPayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull TextView amountText, @NonNull TextView feeText, @NonNull TextView totalText, @NonNull Button confirmButton, @NonNull Button locationsButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.amountText = amountText;
    this.feeText = feeText;
    this.totalText = totalText;
    this.confirmButton = confirmButton;
    this.locationsButton = locationsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetEasyPayPayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form for callers with no parent; the root then has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetEasyPayPayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching is left to the line
    // after.
    View root = inflater.inflate(R.layout.bottom_sheet_easy_pay_payout, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static BottomSheetEasyPayPayoutBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout; each child is found by id under it and cast to its declared
    // class, in constructor order.
    return new BottomSheetEasyPayPayoutBinding((LinearLayout) rootView,
        ViewBindings.<ImageView>findChildViewById(rootView, R.id.closeButton),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.amountText),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.feeText),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.totalText),
        ViewBindings.<Button>findChildViewById(rootView, R.id.confirmButton),
        ViewBindings.<Button>findChildViewById(rootView, R.id.locationsButton));
  }
}
