/*
 * Gives typed access to the home screen's views. inflate inflates activity_home on its own, and
 * the private constructor looks up every child by id, building the homeButtons binding from its
 * included layout.
 */
package com.dalvenix.features.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dalvenix.features.home.R;
import com.dalvenix.features.home.feed.FeedView;
import com.dalvenix.features.home.onboarding.OnboardingView;
import com.dalvenix.features.home.wallet.WalletStatusView;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final WalletStatusView walletStatusView;

  @NonNull
  public final FeedView feedView;

  @NonNull
  public final HomeButtonsBinding homeButtons;

  @NonNull
  public final Button myCodeButton;

  @NonNull
  public final Button transactionsButton;

  @NonNull
  public final Button menuButton;

  @NonNull
  public final OnboardingView onboardingView;

  private ActivityHomeBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    this.walletStatusView = rootView.findViewById(R.id.walletStatusView);
    this.feedView = rootView.findViewById(R.id.feedView);
    // The included home buttons layout gets its own binding, reached as homeButtons.firstButton
    // and so on.
    this.homeButtons = HomeButtonsBinding.bind(rootView.findViewById(R.id.homeButtons));
    this.myCodeButton = rootView.findViewById(R.id.myCodeButton);
    this.transactionsButton = rootView.findViewById(R.id.transactionsButton);
    this.menuButton = rootView.findViewById(R.id.menuButton);
    this.onboardingView = rootView.findViewById(R.id.onboardingView);
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached, and the root gets no layout params from a parent.
    // The cast requires the root to be a FrameLayout.
    return new ActivityHomeBinding((FrameLayout) inflater.inflate(R.layout.activity_home, null, false));
  }
}
