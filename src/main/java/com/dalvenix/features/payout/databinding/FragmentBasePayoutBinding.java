/*
 * Holds the root LinearLayout of the base payout layout and three child views under it: a
 * MoneyInputView, a TextView and an InstructionsView. Callers either inflate the layout, which
 * then hands the new tree to bind, or call bind on a view they already have. bind finds each child
 * under the root by a numeric id and passes all of them to the private constructor.
 */
package com.dalvenix.features.payout.databinding;

import com.dalvenix.features.payout.R;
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

/** Views of fragment_base_payout. */
public final class FragmentBasePayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MoneyInputView amountInput;

  @NonNull
  public final TextView limits;

  @NonNull
  public final InstructionsView instructionsView;

  /**
   * Private, so within this class instances come only from bind, and each field is set once from
   * its lookups.
   */
  private FragmentBasePayoutBinding(@NonNull LinearLayout rootView, @NonNull MoneyInputView amountInput, @NonNull TextView limits, @NonNull InstructionsView instructionsView) {
    this.rootView = rootView;
    this.amountInput = amountInput;
    this.limits = limits;
    this.instructionsView = instructionsView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBasePayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBasePayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent can still supply layout params, then adds the view
    // itself only when asked. With attachToParent true, a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_base_payout, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static FragmentBasePayoutBinding bind(@NonNull View rootView) {
    return new FragmentBasePayoutBinding((LinearLayout) rootView,
        ViewBindings.<MoneyInputView>findChildViewById(rootView, 2131361951),
        ViewBindings.<TextView>findChildViewById(rootView, 2131362687),
        ViewBindings.<InstructionsView>findChildViewById(rootView, 2131362643));
  }
}
