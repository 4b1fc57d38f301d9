package com.dalvenix.features.topup.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalvenix.libraries.core.views.MoneyInputView;
import com.dalvenix.libraries.instruction.InstructionsView;

public final class FragmentCashTopupBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final InstructionsView instructionsView;

  @NonNull
  public final MoneyInputView moneyInputView;

  /**
   * Takes the money input before the instructions view, the reverse of the field order. The types
   * differ, so a swap fails to compile.
   */
  public FragmentCashTopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull MoneyInputView moneyInputView, @NonNull InstructionsView instructionsView) {
    this.rootView = rootView;
    this.instructionsView = instructionsView;
    this.moneyInputView = moneyInputView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
