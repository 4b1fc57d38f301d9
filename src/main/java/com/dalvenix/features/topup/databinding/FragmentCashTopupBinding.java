/*
 * Inflates or binds a layout holding a money input and an instructions view beneath a LinearLayout
 * root, keeping final references to each. inflate creates the view tree and passes its root to
 * bind, which looks up both children by id and calls the private constructor; bind can also be
 * called directly on an already inflated view.
 */
package com.dalvenix.features.topup.databinding;

import com.dalvenix.features.topup.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.libraries.core.views.MoneyInputView;
import com.dalvenix.libraries.instruction.InstructionsView;

/** Views of fragment_cash_topup. */
public final class FragmentCashTopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MoneyInputView moneyInputView;

  @NonNull
  public final InstructionsView instructionsView;

  /**
   * Only reachable through bind.
   */
  private FragmentCashTopupBinding(@NonNull LinearLayout rootView, @NonNull MoneyInputView moneyInputView, @NonNull InstructionsView instructionsView) {
    this.rootView = rootView;
    this.moneyInputView = moneyInputView;
    this.instructionsView = instructionsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCashTopupBinding inflate(@NonNull LayoutInflater inflater) {
    // The result has no parent and no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCashTopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the new root; with true it would return the parent
    // instead.
    View root = inflater.inflate(R.layout.fragment_cash_topup, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static FragmentCashTopupBinding bind(@NonNull View rootView) {
    return new FragmentCashTopupBinding((LinearLayout) rootView,
        ViewBindings.<MoneyInputView>findChildViewById(rootView, R.id.moneyInputView),
        ViewBindings.<InstructionsView>findChildViewById(rootView, R.id.instructionsView));
  }
}
