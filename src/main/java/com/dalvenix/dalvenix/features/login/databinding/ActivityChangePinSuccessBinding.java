/*
 * View binding that keeps direct references to a ConstraintLayout root and its text view, modal
 * toolbar and continue button, so callers reach them without repeated lookups. bind builds an
 * instance from an already inflated root view.
 */
package com.dalvenix.dalvenix.features.login.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvenix.dalvenix.features.login.R;

import com.dalvenix.libraries.core.ui.toolbar.AppToolbarModal;

public final class ActivityChangePinSuccessBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final TextView textView;

  public final AppToolbarModal toolbar;

  public final Button continueButton;

  public ActivityChangePinSuccessBinding(ConstraintLayout root, TextView textView,
      AppToolbarModal toolbar, Button continueButton) {
    this.root = root;
    this.textView = textView;
    this.toolbar = toolbar;
    this.continueButton = continueButton;
  }

  @Override
  public final View getRoot() {
    return root;
  }

  /**
   * Casts rootView to ConstraintLayout, throwing ClassCastException for any other view, then looks
   * up each child by id; a missing child leaves its field null, since nothing checks the lookup
   * result.
   */
  public static ActivityChangePinSuccessBinding bind(View rootView) {
    return new ActivityChangePinSuccessBinding((ConstraintLayout) rootView,
        ViewBindings.<TextView>findChildViewById(rootView, R.id.textView),
        ViewBindings.<AppToolbarModal>findChildViewById(rootView, R.id.toolbar),
        ViewBindings.<Button>findChildViewById(rootView, R.id.continueButton));
  }
}
