/*
 * Binds one list item for a loyalty card type: a background ImageView, a logo ImageView and a name
 * TextView under a LinearLayout root. Each inflate call yields a new tree and a new binding, while
 * bind wraps an existing root. A caller that reuses item views can therefore keep one binding per
 * view and refresh the contents of its fields.
 */
package com.dalvenix.features.loyalty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.loyalty.R;

/** Views of list_item_loyalty_card_type. */
public final class ListItemLoyaltyCardTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cardBackgroundImageView;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final TextView nameTextView;

  public ListItemLoyaltyCardTypeBinding(@NonNull LinearLayout rootView, @NonNull ImageView cardBackgroundImageView, @NonNull ImageView logoImageView, @NonNull TextView nameTextView) {
    this.rootView = rootView;
    this.cardBackgroundImageView = cardBackgroundImageView;
    this.logoImageView = logoImageView;
    this.nameTextView = nameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemLoyaltyCardTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemLoyaltyCardTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the list's container as parent with attachToParent false gives the root LayoutParams
    // suited to that container without adding it to the container.
    View root = inflater.inflate(R.layout.list_item_loyalty_card_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemLoyaltyCardTypeBinding bind(@NonNull View rootView) {
    // Three lookups, one per field; the two ImageViews differ only by id.
    return new ListItemLoyaltyCardTypeBinding((LinearLayout) rootView,
        ViewBindings.<ImageView>findChildViewById(rootView, R.id.cardBackgroundImageView),
        ViewBindings.<ImageView>findChildViewById(rootView, R.id.logoImageView),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.nameTextView));
  }
}
