/*
 * Gives typed access to the account picker sheet's list and its two buttons. bind wraps a view
 * that is already inflated, and the constructor finds each child by id under it.
 */
package com.dalvenix.features.home.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalvenix.features.home.R;

public final class BottomSheetAccountPickerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView accountsRecyclerView;

  @NonNull
  public final Button addAccountButton;

  @NonNull
  public final Button currencyExchangeButton;

  /**
   * Lookups search below rootView, so bind must get the sheet's own root rather than a parent of
   * it.
   */
  private BottomSheetAccountPickerBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.accountsRecyclerView = rootView.findViewById(R.id.accountsRecyclerView);
    this.addAccountButton = rootView.findViewById(R.id.addAccountButton);
    this.currencyExchangeButton = rootView.findViewById(R.id.currencyExchangeButton);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetAccountPickerBinding bind(@NonNull View rootView) {
    return new BottomSheetAccountPickerBinding(rootView);
  }
}
