/*
 * Holds the views of the fragment_dimoco_topup layout under a LinearLayout root: an amount input,
 * a fee label and an InstructionsView. As in the other bindings here, inflate produces the tree
 * and bind finds each child by id before the private constructor stores them in final fields.
 */
package com.dalvenix.features.topup.databinding;

import com.dalvenix.features.topup.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.libraries.core.views.MoneyInputView;
import com.dalvenix.libraries.instruction.InstructionsView;

/** Views of fragment_dimoco_topup. */
public final class FragmentDimocoTopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same MoneyInputView type that FragmentCardTopupBinding stores as moneyInputView, found
   * here under R.id.amountInputView.
   */
  @NonNull
  public final MoneyInputView amountInputView;

  @NonNull
  public final TextView feeLabel;

  /**
   * Found by R.id.instructions, the same id name FragmentAbonTopupBinding uses. Each lookup runs
   * inside its own tree, so every binding gets the view from its own layout.
   */
  @NonNull
  public final InstructionsView instructions;

  private FragmentDimocoTopupBinding(@NonNull LinearLayout rootView, @NonNull MoneyInputView amountInputView, @NonNull TextView feeLabel, @NonNull InstructionsView instructions) {
    this.rootView = rootView;
    this.amountInputView = amountInputView;
    this.feeLabel = feeLabel;
    this.instructions = instructions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDimocoTopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDimocoTopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the returned view the layout's root, and attaching is left to
    // addView.
    View root = inflater.inflate(R.layout.fragment_dimoco_topup, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static FragmentDimocoTopupBinding bind(@NonNull View rootView) {
    // Lookups run in the constructor's parameter order.
    return new FragmentDimocoTopupBinding((LinearLayout) rootView,
        ViewBindings.<MoneyInputView>findChildViewById(rootView, R.id.amountInputView),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.feeLabel),
        ViewBindings.<InstructionsView>findChildViewById(rootView, R.id.instructions));
  }
}
