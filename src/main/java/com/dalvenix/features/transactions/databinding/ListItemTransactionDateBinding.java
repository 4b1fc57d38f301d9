/*
 * Holds the two line views and the date text of a date row in the transaction list, looked up once
 * from a root inflated elsewhere and passed to bind.
 */
package com.dalvenix.features.transactions.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalvenix.features.transactions.R;

public final class ListItemTransactionDateBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View topLine;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final TextView tvDate;

  private ListItemTransactionDateBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.topLine = rootView.findViewById(R.id.topLine);
    this.bottomLine = rootView.findViewById(R.id.bottomLine);
    this.tvDate = rootView.findViewById(R.id.tvDate);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTransactionDateBinding bind(@NonNull View rootView) {
    // Any View is accepted as root; an id absent from it and its descendants leaves the matching
    // field null.
    return new ListItemTransactionDateBinding(rootView);
  }
}
