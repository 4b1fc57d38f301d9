/*
 * Holds the views of the card details screen, and each of its three included layouts is held as
 * its own binding. Both inflate overloads inflate the layout without attaching it, add it to
 * parent when asked, and then call bind. bind looks up each child by ID and wraps the included
 * views in their bindings.
 */
package com.dalvenix.features.carddetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.carddetails.R;
import com.dalvenix.libraries.cardactions.DalvenixCardView;
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar;
import com.dalvenix.libraries.ordercard.OrderStatusView;

/** Views of activity_card_details. */
public final class ActivityCardDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppToolbar appToolbar;

  @NonNull
  public final DalvenixCardView dalvenixCardView;

  @NonNull
  public final ViewEditPinButtonBinding viewCardIncluded;

  @NonNull
  public final ViewLockCardButtonBinding viewLockCardButtonIncluded;

  @NonNull
  public final ViewCardLockedBinding viewCardLockedIncluded;

  @NonNull
  public final OrderStatusView orderStatusView;

  public ActivityCardDetailsBinding(@NonNull LinearLayout rootView, @NonNull AppToolbar appToolbar, @NonNull DalvenixCardView dalvenixCardView, @NonNull ViewEditPinButtonBinding viewCardIncluded, @NonNull ViewLockCardButtonBinding viewLockCardButtonIncluded, @NonNull ViewCardLockedBinding viewCardLockedIncluded, @NonNull OrderStatusView orderStatusView) {
    this.rootView = rootView;
    this.appToolbar = appToolbar;
    this.dalvenixCardView = dalvenixCardView;
    this.viewCardIncluded = viewCardIncluded;
    this.viewLockCardButtonIncluded = viewLockCardButtonIncluded;
    this.viewCardLockedIncluded = viewCardLockedIncluded;
    this.orderStatusView = orderStatusView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCardDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and is not added to any view group by this
    // call.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCardDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params during inflation, and inflate returns the
    // layout's own root rather than parent, so bind receives that root.
    View root = inflater.inflate(R.layout.activity_card_details, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCardDetailsBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout, or the cast throws a ClassCastException. Each included view
    // is found by its include ID and passed to that layout's own bind.
    return new ActivityCardDetailsBinding((LinearLayout) rootView,
        ViewBindings.<AppToolbar>findChildViewById(rootView, R.id.appToolbar),
        ViewBindings.<DalvenixCardView>findChildViewById(rootView, R.id.dalvenixCardView),
        ViewEditPinButtonBinding.bind(ViewBindings.findChildViewById(rootView, R.id.viewCardIncluded)),
        ViewLockCardButtonBinding.bind(ViewBindings.findChildViewById(rootView, R.id.viewLockCardButtonIncluded)),
        ViewCardLockedBinding.bind(ViewBindings.findChildViewById(rootView, R.id.viewCardLockedIncluded)),
        ViewBindings.<OrderStatusView>findChildViewById(rootView, R.id.orderStatusView));
  }
}
