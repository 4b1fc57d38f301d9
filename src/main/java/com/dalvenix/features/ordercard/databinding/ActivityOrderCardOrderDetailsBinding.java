/*
 * Holds the views of the card order details screen under a LinearLayout root: a toolbar, a status
 * image, a message and an explanation text, an order status view and a bottom bar text. bind is
 * the entry point; it takes a view tree already built from that layout, finds each child by id and
 * builds the binding with them in constructor order, after which getRoot returns the same root
 * that was passed in.
 */
package com.dalvenix.features.ordercard.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.ordercard.R;
import com.dalvenix.libraries.core.ui.toolbar.AppToolbarDefault;
import com.dalvenix.libraries.ordercard.OrderStatusView;

/** Views of activity_order_card_order_details. */
public final class ActivityOrderCardOrderDetailsBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final AppToolbarDefault toolbar;

  public final ImageView statusIv;

  public final TextView messageTv;

  public final TextView explanationLabel;

  public final OrderStatusView orderStatusView;

  public final TextView bottomBar;

  public ActivityOrderCardOrderDetailsBinding(LinearLayout rootView, AppToolbarDefault toolbar, ImageView statusIv, TextView messageTv, TextView explanationLabel, OrderStatusView orderStatusView, TextView bottomBar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.statusIv = statusIv;
    this.messageTv = messageTv;
    this.explanationLabel = explanationLabel;
    this.orderStatusView = orderStatusView;
    this.bottomBar = bottomBar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityOrderCardOrderDetailsBinding bind(View rootView) {
    // Each explicit type argument sets the class the found view is cast to, so an id that belongs
    // to a different view class in the layout fails here with ClassCastException.
    return new ActivityOrderCardOrderDetailsBinding((LinearLayout) rootView,
        ViewBindings.<AppToolbarDefault>findChildViewById(rootView, R.id.toolbar),
        ViewBindings.<ImageView>findChildViewById(rootView, R.id.statusIv),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.messageTv),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.explanationLabel),
        ViewBindings.<OrderStatusView>findChildViewById(rootView, R.id.orderStatusView),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.bottomBar));
  }
}
