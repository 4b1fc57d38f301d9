/*
 * Implements the ViewBinding contract for a dialog layout without holding any child views.
 */
package com.dalvenix.features.currencyexchange.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class DialogExchangeRateInfoBinding implements ViewBinding {
  @Override
  public final View getRoot() {
    throw null;
  }
}
