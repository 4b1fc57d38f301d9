/*
 * Exposes the root LinearLayout and seven child views of a payout layout: a Button, a
 * WarningButton and five TextViews. inflate builds the view tree from
 * R.layout.fragment_payout_cash and passes it to bind. bind finds each child under the root by its
 * R.id constant and hands them to the private constructor in declaration order.
 */
package com.dalvenix.features.payout.databinding;

import com.dalvenix.features.payout.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.libraries.core.ui.button.WarningButton;

/** Views of fragment_payout_buttons. */
public final class FragmentPayoutButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final WarningButton warningButton;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView actionButton;

  @NonNull
  public final TextView templateText;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView payoutButton;

  /**
   * Five TextView parameters sit side by side, so swapping two of them in bind would still compile
   * but would put the wrong view in a field.
   */
  private FragmentPayoutButtonsBinding(@NonNull LinearLayout rootView, @NonNull Button confirmButton, @NonNull WarningButton warningButton, @NonNull TextView textView, @NonNull TextView actionButton, @NonNull TextView templateText, @NonNull TextView subTitle, @NonNull TextView payoutButton) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.warningButton = warningButton;
    this.textView = textView;
    this.actionButton = actionButton;
    this.templateText = templateText;
    this.subTitle = subTitle;
    this.payoutButton = payoutButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPayoutButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root is not attached and gets no
    // layout params generated from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPayoutButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root afterwards only when attachToParent is set. With
    // attachToParent true, a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_payout_cash, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static FragmentPayoutButtonsBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the layout's top view is not a LinearLayout. A child
    // id that is not found yields a null field, because none of these lookups is checked.
    return new FragmentPayoutButtonsBinding((LinearLayout) rootView,
        ViewBindings.<Button>findChildViewById(rootView, R.id.confirmButton),
        ViewBindings.<WarningButton>findChildViewById(rootView, R.id.warningButton),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.textView),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.actionButton),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.templateText),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.subTitle),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.payoutButton));
  }
}
