/*
 * Implements the ViewBinding contract for a dialog layout without holding any child views.
 */
package com.dalvenix.features.cardsecure.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class DialogCardSecureBinding implements ViewBinding {
  @Override
  public final View getRoot() {
    throw null;
  }
}
