package com.dalvenix.features.cards.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ViewAddNewCardBinding implements ViewBinding {
  public final LinearLayout root;

  public final TextView descriptionText;

  public final TextView titleText;

  /**
   * The constructor takes descriptionText before titleText. Swapping the arguments binds each text
   * to the other's field.
   */
  public ViewAddNewCardBinding(LinearLayout root, TextView descriptionText,
      TextView titleText) {
    this.root = root;
    this.descriptionText = descriptionText;
    this.titleText = titleText;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
