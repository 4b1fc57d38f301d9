/*
 * Gives typed access to the card-order address screen: a toolbar, four text inputs for address,
 * city, post code and country, and an order button, all below a LinearLayout root. bind takes a
 * view tree already inflated from that layout, looks each child up by its id and hands them to the
 * constructor in field order; nothing here inflates a layout, so callers inflate first and bind
 * second.
 */
package com.dalvenix.features.ordercard.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.ordercard.R;
import com.dalvenix.libraries.core.ui.input.TextInputView;
import com.dalvenix.libraries.core.ui.toolbar.AppToolbarDefault;

/** Views of activity_order_card_address. */
public final class ActivityOrderCardAddressBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final AppToolbarDefault toolbar;

  public final TextInputView addressInputView;

  public final TextInputView cityInputView;

  public final TextInputView postCodeInputView;

  public final TextInputView countryInputView;

  public final TextView orderButton;

  public ActivityOrderCardAddressBinding(LinearLayout rootView, AppToolbarDefault toolbar, TextInputView addressInputView, TextInputView cityInputView, TextInputView postCodeInputView, TextInputView countryInputView, TextView orderButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.addressInputView = addressInputView;
    this.cityInputView = cityInputView;
    this.postCodeInputView = postCodeInputView;
    this.countryInputView = countryInputView;
    this.orderButton = orderButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root is cast to LinearLayout, so binding a tree whose root is another kind of view throws
   * ClassCastException; each typed lookup is likewise cast to its declared view class as it is
   * passed on.
   */
  public static ActivityOrderCardAddressBinding bind(View rootView) {
    return new ActivityOrderCardAddressBinding((LinearLayout) rootView,
        ViewBindings.<AppToolbarDefault>findChildViewById(rootView, R.id.toolbar),
        ViewBindings.<TextInputView>findChildViewById(rootView, R.id.addressInputView),
        ViewBindings.<TextInputView>findChildViewById(rootView, R.id.cityInputView),
        ViewBindings.<TextInputView>findChildViewById(rootView, R.id.postCodeInputView),
        ViewBindings.<TextInputView>findChildViewById(rootView, R.id.countryInputView),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.orderButton));
  }
}
