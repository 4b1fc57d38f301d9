/*
 * Gives typed access to the currency flag and label, the balance, the settings button and the
 * settings button's error view. Because inflate adds the views straight into the parent, the
 * parent itself is the binding's root and getRoot returns it.
 */
package com.dalvenix.features.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalvenix.features.home.R;

/**
 * The wallet status views, merged into the given parent.
 */
public final class ViewWalletStatusBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView currencyFlag;

  @NonNull
  public final TextView currencyLabel;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final ImageView homeSettingsButton;

  @NonNull
  public final View homeSettingsButtonError;

  private ViewWalletStatusBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.currencyFlag = rootView.findViewById(R.id.currencyFlag);
    this.currencyLabel = rootView.findViewById(R.id.currencyLabel);
    this.balanceText = rootView.findViewById(R.id.balanceText);
    this.homeSettingsButton = rootView.findViewById(R.id.homeSettingsButton);
    this.homeSettingsButtonError = rootView.findViewById(R.id.homeSettingsButtonError);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWalletStatusBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The two-argument inflate attaches to a non-null parent, so every lookup in the constructor
    // searches the whole parent.
    inflater.inflate(R.layout.view_wallet_status, parent);
    return new ViewWalletStatusBinding(parent);
  }
}
