/*
 * Holds typed references to the coupon list item's views so callers can reach them without
 * repeated lookups. inflate builds R.layout.list_item_coupon and hands the root to bind. bind
 * casts the root to ConstraintLayout, finds each child by its id and passes all of them to the
 * constructor. Callers keep the returned object and reach the top of the tree through getRoot.
 */
package com.dalvenix.features.services.databinding;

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
import com.dalvenix.features.services.R;

/** Views of list_item_coupon. */
public final class ListItemCouponBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a ConstraintLayout rather
   * than a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageCover;

  @NonNull
  public final View replacementView;

  @NonNull
  public final TextView priceBackground;

  @NonNull
  public final TextView coupon;

  @NonNull
  public final TextView price;

  public ListItemCouponBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageCover, @NonNull View replacementView, @NonNull TextView priceBackground, @NonNull TextView coupon, @NonNull TextView price) {
    this.rootView = rootView;
    this.imageCover = imageCover;
    this.replacementView = replacementView;
    this.priceBackground = priceBackground;
    this.coupon = coupon;
    this.price = price;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false for attaching, but parent still supplies layout parameters for the
    // root. Attaching is done by hand on the next line, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCouponBinding bind(@NonNull View rootView) {
    return new ListItemCouponBinding((ConstraintLayout) rootView,
        ViewBindings.<ImageView>findChildViewById(rootView, R.id.imageCover),
        ViewBindings.<View>findChildViewById(rootView, R.id.replacementView),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.priceBackground),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.coupon),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.price));
  }
}
