/*
 * Binds the delivery-in-progress card view: a status description text and a check-address button.
 * bind looks both up under the host view and passes them with it to the private constructor;
 * getRoot returns the host unchanged.
 */
package com.dalvenix.libraries.ordercard.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.libraries.ordercard.R;

/** Views of view_card_delivery_in_progress (a merge layout: its root is the view it is inflated into). */
public final class ViewCardDeliveryInProgressBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvOrderDeliveryStatusDescription;

  @NonNull
  public final Button btnCheckAddress;

  private ViewCardDeliveryInProgressBinding(@NonNull View rootView, @NonNull TextView tvOrderDeliveryStatusDescription, @NonNull Button btnCheckAddress) {
    this.rootView = rootView;
    this.tvOrderDeliveryStatusDescription = tvOrderDeliveryStatusDescription;
    this.btnCheckAddress = btnCheckAddress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardDeliveryInProgressBinding bind(@NonNull View rootView) {
    // rootView is kept as a plain View with no cast, since the host can be any container;
    // findChildViewById searches only its children's subtrees, not rootView itself.
    return new ViewCardDeliveryInProgressBinding(rootView,
        ViewBindings.<TextView>findChildViewById(rootView, R.id.tvOrderDeliveryStatusDescription),
        ViewBindings.<Button>findChildViewById(rootView, R.id.btnCheckAddress));
  }
}
