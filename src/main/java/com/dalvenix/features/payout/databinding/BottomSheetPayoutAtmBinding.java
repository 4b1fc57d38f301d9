/*
 * Binds the bottom sheet for an ATM payout: a close icon, name, fee and total texts, a digit code
 * view, a label for how long the code remains valid and a locations button, all under a
 * LinearLayout root. Code either inflates the sheet with inflate, which reads
 * bottom_sheet_payout_atm and then binds it, or binds a tree it inflated itself; the fields and
 * getRoot then refer to that one tree.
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
import com.dalvenix.libraries.core.views.digitcode.DigitCodeView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Views of bottom_sheet_payout_atm. */
public final class BottomSheetPayoutAtmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView vName;

  @NonNull
  public final TextView vFee;

  @NonNull
  public final TextView vTotal;

  /**
   * Typed as DigitCodeView rather than TextView, unlike the other values on this sheet.
   */
  @NonNull
  public final DigitCodeView vToken;

  @NonNull
  public final TextView codeValidRemainingTimeLabel;

  @NonNull
  public final Button locationsButton;

  private BottomSheetPayoutAtmBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull TextView vName, @NonNull TextView vFee, @NonNull TextView vTotal, @NonNull DigitCodeView vToken, @NonNull TextView codeValidRemainingTimeLabel, @NonNull Button locationsButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.vName = vName;
    this.vFee = vFee;
    this.vTotal = vTotal;
    this.vToken = vToken;
    this.codeValidRemainingTimeLabel = codeValidRemainingTimeLabel;
    this.locationsButton = locationsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetPayoutAtmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetPayoutAtmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_payout_atm, parent, false);
    // Needs a non-null parent when attachToParent is true, as addView is called on it.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static BottomSheetPayoutAtmBinding bind(@NonNull View rootView) {
    // Each child is searched by id under the root and cast to its declared class; a view of
    // another class at one of these ids makes this throw ClassCastException.
    return new BottomSheetPayoutAtmBinding((LinearLayout) rootView,
        ViewBindings.<ImageView>findChildViewById(rootView, R.id.closeButton),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.vName),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.vFee),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.vTotal),
        ViewBindings.<DigitCodeView>findChildViewById(rootView, R.id.vToken),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.codeValidRemainingTimeLabel),
        ViewBindings.<Button>findChildViewById(rootView, R.id.locationsButton));
  }
}
