/*
 * Holds the flag image and the name and code texts of one currency-filter list row, looked up once
 * by id from the inflated root.
 */
package com.dalvenix.features.transactions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalvenix.features.transactions.R;

public final class ListItemCurrencyFilterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivFlag;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvCode;

  private ListItemCurrencyFilterBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.ivFlag = rootView.findViewById(R.id.ivFlag);
    this.tvName = rootView.findViewById(R.id.tvName);
    this.tvCode = rootView.findViewById(R.id.tvCode);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCurrencyFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // When attachToParent is true and parent is non-null, LayoutInflater returns the parent, so
    // the binding's root and every lookup then belong to the parent rather than the row.
    return new ListItemCurrencyFilterBinding(inflater.inflate(R.layout.list_item_currency_filter, parent, attachToParent));
  }
}
