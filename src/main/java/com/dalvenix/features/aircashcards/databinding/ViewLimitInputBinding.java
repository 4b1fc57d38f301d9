/*
 * Gives typed access to the views of the view_limit_input layout: labels, two LinearLayout
 * containers, an amount prefix, the EditText amountField and maxLimitView. Unlike the other
 * bindings here, it has a two-argument inflate that always attaches to the given parent. Every
 * inflate path inflates detached, attaches when asked and then calls bind, which finds the seven
 * children by id under the root and passes them to the private constructor.
 */
package com.dalvenix.features.aircashcards.databinding;

import com.dalvenix.features.aircashcards.R;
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

/** Views of view_limit_input. */
public final class ViewLimitInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView limitTypeView;

  @NonNull
  public final LinearLayout optionsContainer;

  @NonNull
  public final LinearLayout amountContainer;

  @NonNull
  public final TextView leftLabel;

  @NonNull
  public final TextView amountPrefixView;

  /**
   * The only editable view in this binding; the others are TextView and LinearLayout references.
   */
  @NonNull
  public final EditText amountField;

  @NonNull
  public final TextView maxLimitView;

  private ViewLimitInputBinding(@NonNull LinearLayout rootView, @NonNull TextView limitTypeView, @NonNull LinearLayout optionsContainer, @NonNull LinearLayout amountContainer, @NonNull TextView leftLabel, @NonNull TextView amountPrefixView, @NonNull EditText amountField, @NonNull TextView maxLimitView) {
    this.rootView = rootView;
    this.limitTypeView = limitTypeView;
    this.optionsContainer = optionsContainer;
    this.amountContainer = amountContainer;
    this.leftLabel = leftLabel;
    this.amountPrefixView = amountPrefixView;
    this.amountField = amountField;
    this.maxLimitView = maxLimitView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLimitInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLimitInputBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Always attaches, so parent must be non-null even though this overload takes no flag.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ViewLimitInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root rather than the parent, so bind receives the
    // layout root.
    View root = inflater.inflate(R.layout.view_limit_input, parent, false);
    // A null parent with attachToParent true fails on this call.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static ViewLimitInputBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if rootView is not a LinearLayout.
    return new ViewLimitInputBinding((LinearLayout) rootView,
        ViewBindings.<TextView>findChildViewById(rootView, R.id.limitTypeView),
        ViewBindings.<LinearLayout>findChildViewById(rootView, R.id.optionsContainer),
        ViewBindings.<LinearLayout>findChildViewById(rootView, R.id.amountContainer),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.leftLabel),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.amountPrefixView),
        ViewBindings.<EditText>findChildViewById(rootView, R.id.amountField),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.maxLimitView));
  }
}
