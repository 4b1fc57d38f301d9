/*
 * Gives typed access to the currency exchange screen's views. bind takes a root that is already
 * inflated, looks up each child by its id with ViewBindings.findChildViewById, and passes the
 * results to the constructor, which only stores them. Nothing here inflates a layout, so a caller
 * inflates activity_currency_exchange first and then binds its root.
 */
package com.dalvenix.features.currencyexchange.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvenix.features.currencyexchange.CurrencyExchangeInputView;
import com.dalvenix.features.currencyexchange.R;

/** Views of activity_currency_exchange. */
public final class ActivityCurrencyExchangeBinding implements ViewBinding {
  /**
   * Private, and reached only through getRoot, which returns the same LinearLayout that bind
   * received.
   */
  private final LinearLayout rootView;

  public final ImageView closeButton;

  public final TextView subtitle;

  public final LinearLayout contentLayout;

  public final CurrencyExchangeInputView fromAmount;

  public final ImageView changeDirectionButton;

  public final CurrencyExchangeInputView toInput;

  public final TextView exchangeButton;

  public ActivityCurrencyExchangeBinding(LinearLayout rootView, ImageView closeButton,
      TextView subtitle, LinearLayout contentLayout, CurrencyExchangeInputView fromAmount,
      ImageView changeDirectionButton, CurrencyExchangeInputView toInput, TextView exchangeButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.subtitle = subtitle;
    this.contentLayout = contentLayout;
    this.fromAmount = fromAmount;
    this.changeDirectionButton = changeDirectionButton;
    this.toInput = toInput;
    this.exchangeButton = exchangeButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The cast requires the layout's root to be a LinearLayout and throws ClassCastException for any
   * other view. Each lookup searches only below that root.
   */
  public static ActivityCurrencyExchangeBinding bind(View rootView) {
    return new ActivityCurrencyExchangeBinding((LinearLayout) rootView,
        ViewBindings.<ImageView>findChildViewById(rootView, R.id.closeButton),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.subtitle),
        ViewBindings.<LinearLayout>findChildViewById(rootView, R.id.contentLayout),
        ViewBindings.<CurrencyExchangeInputView>findChildViewById(rootView, R.id.fromAmount),
        ViewBindings.<ImageView>findChildViewById(rootView, R.id.changeDirectionButton),
        ViewBindings.<CurrencyExchangeInputView>findChildViewById(rootView, R.id.toInput),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.exchangeButton));
  }
}
