/*
 * Gives typed access to the views of the payout transaction methods layout: a scroll view, an
 * empty-state text, a recycler view and a payment type container, all under a LinearLayout root.
 * inflate builds the layout and hands its root to bind, which does the cast and the id lookups.
 * The binding keeps references to the same view objects, so changes made through its fields act on
 * the views in the hierarchy.
 */
package com.dalvenix.features.payout.databinding;

import com.dalvenix.features.payout.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.libraries.core.ui.scrollview.DalvenixScrollView;

/** Views of view_payout_transaction_methods. */
public final class ViewPayoutTransactionMethodsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DalvenixScrollView scrollView;

  @NonNull
  public final TextView emptyStateText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout paymentTypeContainer;

  private ViewPayoutTransactionMethodsBinding(@NonNull LinearLayout rootView, @NonNull DalvenixScrollView scrollView, @NonNull TextView emptyStateText, @NonNull RecyclerView recyclerView, @NonNull FrameLayout paymentTypeContainer) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.emptyStateText = emptyStateText;
    this.recyclerView = recyclerView;
    this.paymentTypeContainer = paymentTypeContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPayoutTransactionMethodsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPayoutTransactionMethodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the inflated view rather than parent.
    // Attaching is done by hand on the next line, and parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.view_payout_transaction_methods, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static ViewPayoutTransactionMethodsBinding bind(@NonNull View rootView) {
    // Each view is found by its id under rootView. rootView must be a LinearLayout or the cast
    // throws ClassCastException.
    return new ViewPayoutTransactionMethodsBinding((LinearLayout) rootView,
        ViewBindings.<DalvenixScrollView>findChildViewById(rootView, R.id.scrollView),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.emptyStateText),
        ViewBindings.<RecyclerView>findChildViewById(rootView, R.id.recyclerView),
        ViewBindings.<FrameLayout>findChildViewById(rootView, R.id.paymentTypeContainer));
  }
}
