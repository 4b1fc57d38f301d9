/*
 * Binds the EasyPay payout fragment's views under a LinearLayout root: an empty-state text, a
 * default-state LinearLayout, an amount input, a limits text and instructions. inflate builds the
 * tree from fragment_easy_pay_payout and binds it, while bind alone works on a tree the fragment
 * already has; both leave getRoot returning that tree's root.
 */
package com.dalvenix.features.payout.databinding;

import com.dalvenix.features.payout.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dalvenix.libraries.core.views.MoneyInputView;
import com.dalvenix.libraries.instruction.InstructionsView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Views of fragment_easy_pay_payout. */
public final class FragmentEasyPayPayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyState;

  /**
   * Typed as a LinearLayout, so callers get the container itself for this id rather than a single
   * control.
   */
  @NonNull
  public final LinearLayout defaultState;

  @NonNull
  public final MoneyInputView amountInput;

  @NonNull
  public final TextView limits;

  @NonNull
  public final InstructionsView instructions;

  private FragmentEasyPayPayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyState, @NonNull LinearLayout defaultState, @NonNull MoneyInputView amountInput, @NonNull TextView limits, @NonNull InstructionsView instructions) {
    this.rootView = rootView;
    this.emptyState = emptyState;
    this.defaultState = defaultState;
    this.amountInput = amountInput;
    this.limits = limits;
    this.instructions = instructions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEasyPayPayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEasyPayPayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for the root's layout params only; attach is always false in this call.
    View root = inflater.inflate(R.layout.fragment_easy_pay_payout, parent, false);
    // Adding is done by hand here, and needs a non-null parent when attachToParent is true.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static FragmentEasyPayPayoutBinding bind(@NonNull View rootView) {
    // Five children are found by id under the root and cast to their field types, after the root
    // is cast to LinearLayout.
    return new FragmentEasyPayPayoutBinding((LinearLayout) rootView,
        ViewBindings.<TextView>findChildViewById(rootView, R.id.emptyState),
        ViewBindings.<LinearLayout>findChildViewById(rootView, R.id.defaultState),
        ViewBindings.<MoneyInputView>findChildViewById(rootView, R.id.amountInput),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.limits),
        ViewBindings.<InstructionsView>findChildViewById(rootView, R.id.instructions));
  }
}
