/*
 * Holds the views of the transaction-details screen, from the toolbar and scroll view through the
 * coupon block to the download, repeat and cancel buttons. inflate creates the layout without a
 * parent and the constructor looks every view up in it once; getRoot returns that root, typed only
 * as View, for setContentView or a container.
 */
package com.dalvenix.features.transactions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalvenix.features.transactions.R;
import com.dalvenix.libraries.core.ui.toolbar.AppToolbarModal;

public final class ActivityTransactionDetailsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppToolbarModal toolbar;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView transactionType;

  @NonNull
  public final TextView transactionDetailsCaption;

  @NonNull
  public final LinearLayout detailsContainer;

  @NonNull
  public final View couponContainer;

  @NonNull
  public final TextView couponAdditionalInfo;

  @NonNull
  public final TextView couponCode;

  @NonNull
  public final Button couponCodeCopyButton;

  @NonNull
  public final LinearLayout bottomView;

  /**
   * Typed as View, so the layout may use any view class here, but only View methods are reachable
   * through this field.
   */
  @NonNull
  public final View downloadButton;

  @NonNull
  public final TextView downloadLabel;

  @NonNull
  public final Button repeatButton;

  @NonNull
  public final Button cancelTransactionButton;

  /**
   * Each findViewById searches the root and all its descendants and returns null when the id is
   * absent; the result is cast to the field's type on assignment, so a layout view of another
   * class throws ClassCastException here.
   */
  private ActivityTransactionDetailsBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.scrollView = rootView.findViewById(R.id.scrollView);
    this.transactionType = rootView.findViewById(R.id.transactionType);
    this.transactionDetailsCaption = rootView.findViewById(R.id.transactionDetailsCaption);
    this.detailsContainer = rootView.findViewById(R.id.detailsContainer);
    this.couponContainer = rootView.findViewById(R.id.couponContainer);
    this.couponAdditionalInfo = rootView.findViewById(R.id.couponAdditionalInfo);
    this.couponCode = rootView.findViewById(R.id.couponCode);
    this.couponCodeCopyButton = rootView.findViewById(R.id.couponCodeCopyButton);
    this.bottomView = rootView.findViewById(R.id.bottomView);
    this.downloadButton = rootView.findViewById(R.id.downloadButton);
    this.downloadLabel = rootView.findViewById(R.id.downloadLabel);
    this.repeatButton = rootView.findViewById(R.id.repeatButton);
    this.cancelTransactionButton = rootView.findViewById(R.id.cancelTransactionButton);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransactionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are dropped and nothing is attached, which
    // suits a root handed to setContentView.
    return new ActivityTransactionDetailsBinding(inflater.inflate(R.layout.activity_transaction_details, null, false));
  }
}
