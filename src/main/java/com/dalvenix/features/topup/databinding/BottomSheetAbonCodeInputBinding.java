package com.dalvenix.features.topup.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalvenix.libraries.core.ui.input.TextInputView;

public final class BottomSheetAbonCodeInputBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextInputView inputView;

  @NonNull
  public final TextView textView;

  /**
   * Takes textView before inputView, unlike the field order. The types differ, so swapping them
   * fails to compile.
   */
  public BottomSheetAbonCodeInputBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textView, @NonNull TextInputView inputView) {
    this.rootView = rootView;
    this.inputView = inputView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
