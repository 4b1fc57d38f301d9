package com.dalvenix.features.payout.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dalvenix.libraries.core.ui.button.WarningButton;

/**
 * Binding for a FrameLayout root holding a text view and a warning button, all set once here.
 */
public final class FragmentPayoutButtonsBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final TextView textView;

  public final WarningButton warningButton;

  public FragmentPayoutButtonsBinding(FrameLayout rootView, TextView textView,
      WarningButton warningButton) {
    this.rootView = rootView;
    this.textView = textView;
    this.warningButton = warningButton;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
