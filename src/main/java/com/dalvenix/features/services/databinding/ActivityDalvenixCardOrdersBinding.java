/*
 * Gives typed access to the card orders screen. inflate builds the tree from
 * activity_dalvenix_card_orders and hands its root to bind. bind finds each child by id, wraps the
 * warning block in its own ViewWarningMessageBinding, and passes everything to the constructor.
 * From then on getRoot returns the LinearLayout root, and the public final fields point at the
 * views inside it.
 */
package com.dalvenix.features.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.services.R;
import com.dalvenix.libraries.core.ui.toolbar.AppToolbarDefault;

/** Views of activity_dalvenix_card_orders. */
public final class ActivityDalvenixCardOrdersBinding implements ViewBinding {
  /**
   * Private, so the root is reached only through getRoot. bind casts the given view to
   * LinearLayout, so a layout with another root type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppToolbarDefault toolbar;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final FrameLayout headerView;

  @NonNull
  public final TextView mainTitleView;

  @NonNull
  public final RecyclerView ordersList;

  /**
   * Holds a nested binding rather than a view: bind passes the view found under R.id.ordersWarning
   * to ViewWarningMessageBinding.bind and keeps what that returns.
   */
  @NonNull
  public final ViewWarningMessageBinding ordersWarning;

  @NonNull
  public final FrameLayout bottomFrame;

  @NonNull
  public final Button orderMoreCardButton;

  public ActivityDalvenixCardOrdersBinding(@NonNull LinearLayout rootView, @NonNull AppToolbarDefault toolbar, @NonNull NestedScrollView scrollView, @NonNull FrameLayout headerView, @NonNull TextView mainTitleView, @NonNull RecyclerView ordersList, @NonNull ViewWarningMessageBinding ordersWarning, @NonNull FrameLayout bottomFrame, @NonNull Button orderMoreCardButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.scrollView = scrollView;
    this.headerView = headerView;
    this.mainTitleView = mainTitleView;
    this.ordersList = ordersList;
    this.ordersWarning = ordersWarning;
    this.bottomFrame = bottomFrame;
    this.orderMoreCardButton = orderMoreCardButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDalvenixCardOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, so the new tree stays detached for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDalvenixCardOrdersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root gets matching layout params; attaching is done
    // separately below, so the inflater never adds the view itself.
    View root = inflater.inflate(R.layout.activity_dalvenix_card_orders, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must be non-null or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDalvenixCardOrdersBinding bind(@NonNull View rootView) {
    // Arguments follow constructor order. Each findChildViewById searches the root's children, and
    // its type argument sets the cast, so a view of another class fails with ClassCastException.
    return new ActivityDalvenixCardOrdersBinding((LinearLayout) rootView,
        ViewBindings.<AppToolbarDefault>findChildViewById(rootView, R.id.toolbar),
        ViewBindings.<NestedScrollView>findChildViewById(rootView, R.id.scrollView),
        ViewBindings.<FrameLayout>findChildViewById(rootView, R.id.headerView),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.mainTitleView),
        ViewBindings.<RecyclerView>findChildViewById(rootView, R.id.ordersList),
        ViewWarningMessageBinding.bind(ViewBindings.findChildViewById(rootView, R.id.ordersWarning)),
        ViewBindings.<FrameLayout>findChildViewById(rootView, R.id.bottomFrame),
        ViewBindings.<Button>findChildViewById(rootView, R.id.orderMoreCardButton));
  }
}
