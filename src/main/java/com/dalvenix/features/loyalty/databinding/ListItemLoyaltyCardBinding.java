package com.dalvenix.features.loyalty.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for one loyalty card list row; getRoot returns the ConstraintLayout passed in as
 * rootView, and the row exposes one image and one text view.
 */
public final class ListItemLoyaltyCardBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView cardImage;

  public final TextView cardText;

  public ListItemLoyaltyCardBinding(ConstraintLayout rootView, View rootLayout,
      ImageView cardImage, TextView cardText) {
    this.rootView = rootView;
    this.cardImage = cardImage;
    this.cardText = cardText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
