/*
 * Gives typed access to one account row: the currency part is bound from the included layout by
 * ListItemCurrencyBinding, alongside the balance and the balance in the default currency.
 */
package com.dalvenix.features.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalvenix.features.home.R;
import com.dalvenix.libraries.core.ui.databinding.ListItemCurrencyBinding;

public final class ListItemAccountBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ListItemCurrencyBinding currencyBinding;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final TextView balanceInDefaultCurrencyText;

  private ListItemAccountBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.currencyBinding = ListItemCurrencyBinding.bind(rootView.findViewById(R.id.currencyBinding));
    this.balanceText = rootView.findViewById(R.id.balanceText);
    this.balanceInDefaultCurrencyText = rootView.findViewById(R.id.balanceInDefaultCurrencyText);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is passed on unchanged. When it is true, inflate returns parent rather than
    // the row's root, so rootView becomes the parent; a RecyclerView row needs false.
    return new ListItemAccountBinding(inflater.inflate(R.layout.list_item_account, parent, attachToParent));
  }
}
