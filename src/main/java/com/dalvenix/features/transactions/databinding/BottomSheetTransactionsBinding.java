/*
 * Holds the views of the transactions bottom sheet: a close icon, a radio group of three
 * wallet-type buttons, three filter texts, state views and the transactions list. Only bind is
 * offered, so the sheet's layout must already be inflated; bind casts the root and the constructor
 * looks each view up once by id.
 */
package com.dalvenix.features.transactions.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dalvenix.features.transactions.R;
import com.dalvenix.libraries.core.ui.PublicStateView;
import com.dalvenix.libraries.core.ui.rationale.PrimingRationaleView;

public final class BottomSheetTransactionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView transactionsClose;

  @NonNull
  public final RadioGroup walletTypes;

  @NonNull
  public final RadioButton walletType;

  @NonNull
  public final RadioButton secondWalletType;

  @NonNull
  public final RadioButton thirdWalletType;

  @NonNull
  public final TextView filterContact;

  @NonNull
  public final TextView filterPeriod;

  @NonNull
  public final TextView filterCurrency;

  @NonNull
  public final PublicStateView publicState;

  @NonNull
  public final View emptyState;

  @NonNull
  public final RecyclerView transactions;

  @NonNull
  public final PrimingRationaleView primingView;

  private BottomSheetTransactionsBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    // findViewById also checks the root itself, and an id it cannot find leaves its field null.
    this.transactionsClose = rootView.findViewById(R.id.transactionsClose);
    this.walletTypes = rootView.findViewById(R.id.walletTypes);
    this.walletType = rootView.findViewById(R.id.walletType);
    // The second and third buttons are found by the ids wallet_from_account and wallet_to_account,
    // not by ids matching their field names, so these two fields follow those ids in the layout.
    this.secondWalletType = rootView.findViewById(R.id.wallet_from_account);
    this.thirdWalletType = rootView.findViewById(R.id.wallet_to_account);
    this.filterContact = rootView.findViewById(R.id.filterContact);
    this.filterPeriod = rootView.findViewById(R.id.filterPeriod);
    this.filterCurrency = rootView.findViewById(R.id.filterCurrency);
    this.publicState = rootView.findViewById(R.id.publicState);
    this.emptyState = rootView.findViewById(R.id.emptyState);
    this.transactions = rootView.findViewById(R.id.transactions);
    this.primingView = rootView.findViewById(R.id.primingView);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetTransactionsBinding bind(@NonNull View rootView) {
    // The root must be a ConstraintLayout, or the cast throws ClassCastException before any lookup
    // runs.
    return new BottomSheetTransactionsBinding((ConstraintLayout) rootView);
  }
}
