/*
 * Wraps the views of a currency exchange input layout whose children sit in a host view group
 * rather than under a root of their own. bind takes that host and casts it only to ViewGroup. It
 * then finds each child by id and passes them to the constructor, and getRoot returns the host.
 */
package com.dalvenix.libraries.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Views of view_currency_exchange_input2, merged into the input view. */
public final class ViewCurrencyExchangeInput2Binding implements ViewBinding {
  /**
   * Typed as ViewGroup rather than a specific layout, because this root is whatever view group
   * holds the children.
   */
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final EditText amount;

  @NonNull
  public final TextView currency;

  @NonNull
  public final TextView message;

  public ViewCurrencyExchangeInput2Binding(@NonNull ViewGroup rootView, @NonNull TextView title, @NonNull EditText amount, @NonNull TextView currency, @NonNull TextView message) {
    this.rootView = rootView;
    this.title = title;
    this.amount = amount;
    this.currency = currency;
    this.message = message;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCurrencyExchangeInput2Binding bind(@NonNull View rootView) {
    // Any ViewGroup is accepted here; a view that is not a group throws ClassCastException before
    // any lookup.
    return new ViewCurrencyExchangeInput2Binding((ViewGroup) rootView,
        ViewBindings.<TextView>findChildViewById(rootView, R.id.title),
        ViewBindings.<EditText>findChildViewById(rootView, R.id.amount),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.currency),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.message));
  }
}
