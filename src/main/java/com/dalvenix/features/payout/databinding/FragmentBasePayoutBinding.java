package com.dalvenix.features.payout.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvenix.libraries.core.views.MoneyInputView;
import com.dalvenix.libraries.instruction.InstructionsView;

/**
 * Binding for a ConstraintLayout root with a money input, an instructions view and a text view.
 */
public final class FragmentBasePayoutBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final MoneyInputView moneyInputView;

  public final InstructionsView instructionsView;

  public final TextView textView;

  /**
   * Parameters take textView first, unlike the field order, so callers must pass arguments in this
   * order.
   */
  public FragmentBasePayoutBinding(TextView textView, ConstraintLayout rootView,
      MoneyInputView moneyInputView, InstructionsView instructionsView) {
    this.rootView = rootView;
    this.moneyInputView = moneyInputView;
    this.instructionsView = instructionsView;
    this.textView = textView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Lookups run in a fixed order, so when several views are missing only the first one is named.
   */
  public static FragmentBasePayoutBinding bind(View rootView) {
    // Looks up the required child views; the first missing id is reported.
    int id;
    missingId: {
      // Each id is stored before its lookup so the code after the block can name the one that
      // failed.
      id = 2131361951;
      MoneyInputView moneyInputView = ViewBindings.findChildViewById(rootView, id);
      if (moneyInputView == null) {
        break missingId;
      }

      id = 2131362643;
      InstructionsView instructionsView = ViewBindings.findChildViewById(rootView, id);
      if (instructionsView == null) {
        break missingId;
      }

      id = 2131362687;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout.
      return new FragmentBasePayoutBinding(textView, (ConstraintLayout) rootView, moneyInputView,
          instructionsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
