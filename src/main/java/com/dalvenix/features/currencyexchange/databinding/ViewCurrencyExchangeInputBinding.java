/*
 * Gives typed access to the four views of the currency exchange input. inflate adds the layout's
 * views into the given parent, and bind looks each one up by id under that parent. The views have
 * no root of their own, so the parent is the binding's root and getRoot returns it.
 */
package com.dalvenix.features.currencyexchange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvenix.features.currencyexchange.R;

/** Views of view_currency_exchange_input, merged into the exchange input. */
public final class ViewCurrencyExchangeInputBinding implements ViewBinding {
  private final ViewGroup rootView;

  public final TextView currencyButton;

  public final TextView currencySymbolText;

  public final EditText amountInput;

  public final TextView messageText;

  public ViewCurrencyExchangeInputBinding(ViewGroup rootView, TextView currencyButton,
      TextView currencySymbolText, EditText amountInput, TextView messageText) {
    this.rootView = rootView;
    this.currencyButton = currencyButton;
    this.currencySymbolText = currencySymbolText;
    this.amountInput = amountInput;
    this.messageText = messageText;
  }

  @Override
  public ViewGroup getRoot() {
    return rootView;
  }

  public static ViewCurrencyExchangeInputBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // The two-argument inflate attaches to a non-null parent, so the layout's children end up
    // inside parent. That is why the next line binds parent rather than a separate view.
    inflater.inflate(R.layout.view_currency_exchange_input, parent);
    return bind(parent);
  }

  public static ViewCurrencyExchangeInputBinding bind(View rootView) {
    return new ViewCurrencyExchangeInputBinding((ViewGroup) rootView,
        ViewBindings.<TextView>findChildViewById(rootView, R.id.currencyButton),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.currencySymbolText),
        ViewBindings.<EditText>findChildViewById(rootView, R.id.amountInput),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.messageText));
  }
}
