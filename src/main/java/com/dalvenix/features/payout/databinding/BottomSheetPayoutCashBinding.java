/*
 * Binds the bottom sheet for a cash payout under a LinearLayout root: a close icon, a title and a
 * QR title, a barcode view, a digit code view with a label for its remaining validity, amount, fee
 * and total texts and a locations button. The views come from bottom_sheet_payout_cash when
 * inflate is used, or from any tree the caller already built when bind is called directly; both
 * paths end in bind, which fills every field by looking the child up by id.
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
import com.dalvenix.libraries.barcode.views.BarcodeView;
import com.dalvenix.libraries.core.views.digitcode.DigitCodeView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Views of bottom_sheet_payout_cash. */
public final class BottomSheetPayoutCashBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView payoutCashTitle;

  @NonNull
  public final TextView payoutCashQrTitle;

  @NonNull
  public final BarcodeView barcode;

  @NonNull
  public final DigitCodeView digitCodeView;

  @NonNull
  public final TextView codeValidRemainingTimeLabel;

  @NonNull
  public final TextView payoutCashAmount;

  @NonNull
  public final TextView payoutCashFeeAmount;

  @NonNull
  public final TextView payoutCashTotalAmount;

  @NonNull
  public final Button locationsButton;

  /**
   * Private, so instances come only from bind, which is also where both inflate methods end.
   */
  private BottomSheetPayoutCashBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull TextView payoutCashTitle, @NonNull TextView payoutCashQrTitle, @NonNull BarcodeView barcode, @NonNull DigitCodeView digitCodeView, @NonNull TextView codeValidRemainingTimeLabel, @NonNull TextView payoutCashAmount, @NonNull TextView payoutCashFeeAmount, @NonNull TextView payoutCashTotalAmount, @NonNull Button locationsButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.payoutCashTitle = payoutCashTitle;
    this.payoutCashQrTitle = payoutCashQrTitle;
    this.barcode = barcode;
    this.digitCodeView = digitCodeView;
    this.codeValidRemainingTimeLabel = codeValidRemainingTimeLabel;
    this.payoutCashAmount = payoutCashAmount;
    this.payoutCashFeeAmount = payoutCashFeeAmount;
    this.payoutCashTotalAmount = payoutCashTotalAmount;
    this.locationsButton = locationsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetPayoutCashBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with a null parent and attaching off, so the sheet is inflated
    // standalone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetPayoutCashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false: it lends layout params to the root but never
    // adds it, so adding happens only on the next line.
    View root = inflater.inflate(R.layout.bottom_sheet_payout_cash, parent, false);
    // attachToParent true with a null parent throws NullPointerException here.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static BottomSheetPayoutCashBinding bind(@NonNull View rootView) {
    // Ten lookups under the root, one per field, in constructor order; the root itself must be the
    // layout's LinearLayout for the cast to hold.
    return new BottomSheetPayoutCashBinding((LinearLayout) rootView,
        ViewBindings.<ImageView>findChildViewById(rootView, R.id.closeButton),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.payoutCashTitle),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.payoutCashQrTitle),
        ViewBindings.<BarcodeView>findChildViewById(rootView, R.id.barcode),
        ViewBindings.<DigitCodeView>findChildViewById(rootView, R.id.digitCodeView),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.codeValidRemainingTimeLabel),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.payoutCashAmount),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.payoutCashFeeAmount),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.payoutCashTotalAmount),
        ViewBindings.<Button>findChildViewById(rootView, R.id.locationsButton));
  }
}
