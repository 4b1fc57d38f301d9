/*
 * Holds direct references to the root ConstraintLayout and three child views of the loyalty card
 * list item layout, so callers avoid repeated view lookups. Both inflate overloads create the
 * layout and pass its root to bind, which finds each child by id and builds the holder, and
 * getRoot returns that root as the item's view.
 */
package com.dalvenix.features.loyalty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.loyalty.R;

/** Views of list_item_loyalty_card. */
public final class ListItemLoyaltyCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View sizeView;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final TextView cardText;

  public ListItemLoyaltyCardBinding(@NonNull ConstraintLayout rootView, @NonNull View sizeView, @NonNull ImageView cardImage, @NonNull TextView cardText) {
    this.rootView = rootView;
    this.sizeView = sizeView;
    this.cardImage = cardImage;
    this.cardText = cardText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemLoyaltyCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params apply and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemLoyaltyCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is fixed to false here so the view is added by hand below, while passing
    // parent still lets its layout params apply.
    View root = inflater.inflate(R.layout.list_item_loyalty_card, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemLoyaltyCardBinding bind(@NonNull View rootView) {
    // The root must be a ConstraintLayout or the cast throws ClassCastException, and each child is
    // looked up by its id under that root.
    return new ListItemLoyaltyCardBinding((ConstraintLayout) rootView,
        ViewBindings.<View>findChildViewById(rootView, R.id.sizeView),
        ViewBindings.<ImageView>findChildViewById(rootView, R.id.cardImage),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.cardText));
  }
}
