package com.dalvenix.features.transactions.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Unlike the other bindings here, getRoot returns null. Callers must check for null before using
 * it.
 */
public final class ListItemLoadingTransactionBinding implements ViewBinding {
  // No root view is bound for this item.
  @Override
  public final View getRoot() {
    return null;
  }
}
