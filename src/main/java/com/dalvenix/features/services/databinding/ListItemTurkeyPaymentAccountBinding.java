/*
 * Holds the views of one payment account row: a LinearLayout row inside a FrameLayout root, with
 * an icon and two texts for the name and the IBAN. inflate builds
 * R.layout.list_item_turkey_payment_account, attaches it on request and calls bind. bind finds the
 * four children by id and returns the filled holder.
 */
package com.dalvenix.features.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.services.R;

/** Views of list_item_turkey_payment_account. */
public final class ListItemTurkeyPaymentAccountBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout rowView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView ibanView;

  /**
   * nameView and ibanView share the TextView type, so swapping them in a call would still compile.
   * bind passes them in declaration order.
   */
  public ListItemTurkeyPaymentAccountBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout rowView, @NonNull ImageView iconView, @NonNull TextView nameView, @NonNull TextView ibanView) {
    this.rootView = rootView;
    this.rowView = rowView;
    this.iconView = iconView;
    this.nameView = nameView;
    this.ibanView = ibanView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTurkeyPaymentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // The root gets no layout parameters from a container until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTurkeyPaymentAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_turkey_payment_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTurkeyPaymentAccountBinding bind(@NonNull View rootView) {
    return new ListItemTurkeyPaymentAccountBinding((FrameLayout) rootView,
        ViewBindings.<LinearLayout>findChildViewById(rootView, R.id.rowView),
        ViewBindings.<ImageView>findChildViewById(rootView, R.id.iconView),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.nameView),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.ibanView));
  }
}
