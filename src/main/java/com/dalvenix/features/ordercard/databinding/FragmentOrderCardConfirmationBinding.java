/*
 * Holds the views of the card-order confirmation fragment: a card image, an address text, a
 * terms-of-use checkbox and order and cancel buttons, below a LinearLayout root. bind finds each
 * by id in an already inflated tree and hands them to the public constructor, which only stores
 * them; getRoot gives back that same root.
 */
package com.dalvenix.features.ordercard.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.ordercard.R;
import com.dalvenix.libraries.core.ui.checkbox.CheckBoxView;

/** Views of fragment_order_card_confirmation. */
public final class FragmentOrderCardConfirmationBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView cardImage;

  public final TextView textAddress;

  public final CheckBoxView termsOfUseCheckbox;

  public final TextView orderButton;

  public final TextView cancelButton;

  public FragmentOrderCardConfirmationBinding(LinearLayout rootView, ImageView cardImage, TextView textAddress, CheckBoxView termsOfUseCheckbox, TextView orderButton, TextView cancelButton) {
    this.rootView = rootView;
    this.cardImage = cardImage;
    this.textAddress = textAddress;
    this.termsOfUseCheckbox = termsOfUseCheckbox;
    this.orderButton = orderButton;
    this.cancelButton = cancelButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentOrderCardConfirmationBinding bind(View rootView) {
    // The view passed in must be the layout's LinearLayout root or the cast fails; the children
    // are then looked up under it in field order.
    return new FragmentOrderCardConfirmationBinding((LinearLayout) rootView,
        ViewBindings.<ImageView>findChildViewById(rootView, R.id.cardImage),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.textAddress),
        ViewBindings.<CheckBoxView>findChildViewById(rootView, R.id.termsOfUseCheckbox),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.orderButton),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.cancelButton));
  }
}
