/*
 * Holds the views of one transaction list row: two line views, a direction icon and four texts for
 * service, details, amount number and currency. bind wraps a root inflated elsewhere and the
 * constructor looks each view up once.
 */
package com.dalvenix.features.transactions.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalvenix.features.transactions.R;

public final class ListItemTransactionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View topLine;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageView ivDirection;

  @NonNull
  public final TextView tvService;

  @NonNull
  public final TextView tvDetails;

  @NonNull
  public final TextView tvAmountNumber;

  @NonNull
  public final TextView tvAmountCurrency;

  private ListItemTransactionBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.topLine = rootView.findViewById(R.id.topLine);
    this.bottomLine = rootView.findViewById(R.id.bottomLine);
    this.ivDirection = rootView.findViewById(R.id.ivDirection);
    this.tvService = rootView.findViewById(R.id.tvService);
    this.tvDetails = rootView.findViewById(R.id.tvDetails);
    this.tvAmountNumber = rootView.findViewById(R.id.tvAmountNumber);
    this.tvAmountCurrency = rootView.findViewById(R.id.tvAmountCurrency);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTransactionBinding bind(@NonNull View rootView) {
    // No cast is made, so any View can serve as root; findViewById searches it and its
    // descendants, and an id not found leaves that field null.
    return new ListItemTransactionBinding(rootView);
  }
}
