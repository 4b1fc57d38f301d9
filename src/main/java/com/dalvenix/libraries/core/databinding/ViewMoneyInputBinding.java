/*
 * Wraps the views of a money input layout whose children are inflated straight into a caller's
 * view group. These are an amount row, a currency label, an amount field, two message texts and a
 * fee description. inflate adds the children to parent and binds parent itself, so getRoot returns
 * the caller's view group. bind finds each child by id and passes them to the constructor, which
 * only stores them.
 */
package com.dalvenix.libraries.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Views of view_money_input, merged into the money input. */
public final class ViewMoneyInputBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final LinearLayout amountRow;

  @NonNull
  public final TextView currencyLabel;

  @NonNull
  public final EditText amountField;

  @NonNull
  public final TextView leftMessage;

  @NonNull
  public final TextView rightMessage;

  @NonNull
  public final TextView feeDescription;

  public ViewMoneyInputBinding(@NonNull ViewGroup rootView, @NonNull LinearLayout amountRow, @NonNull TextView currencyLabel, @NonNull EditText amountField, @NonNull TextView leftMessage, @NonNull TextView rightMessage, @NonNull TextView feeDescription) {
    this.rootView = rootView;
    this.amountRow = amountRow;
    this.currencyLabel = currencyLabel;
    this.amountField = amountField;
    this.leftMessage = leftMessage;
    this.rightMessage = rightMessage;
    this.feeDescription = feeDescription;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMoneyInputBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Attaching to parent is what places the children. The returned view is not needed, because
    // parent is bound next.
    inflater.inflate(R.layout.view_money_input, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewMoneyInputBinding bind(@NonNull View rootView) {
    // The root is cast only to ViewGroup, so any view group holding these children is accepted. A
    // view that is not a group throws ClassCastException before any of the six lookups.
    return new ViewMoneyInputBinding((ViewGroup) rootView,
        ViewBindings.<LinearLayout>findChildViewById(rootView, R.id.amountRow),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.currencyLabel),
        ViewBindings.<EditText>findChildViewById(rootView, R.id.amountField),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.leftMessage),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.rightMessage),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.feeDescription));
  }
}
