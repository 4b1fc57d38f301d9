/*
 * Wraps the transaction-methods layout: a LinearLayout root with a custom scroll view, a title, a
 * RecyclerView and a FrameLayout, each found once by id. The one-argument inflate delegates to the
 * three-argument one, which inflates the layout and passes the root to bind; bind also takes a
 * root inflated elsewhere. getRoot returns that root.
 */
package com.dalvenix.features.topup.databinding;

import com.dalvenix.features.topup.R;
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

/** Views of view_top_up_transaction_methods. */
public final class ViewTopUpTransactionMethodsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DalvenixScrollView contentContainer;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final RecyclerView transactionMethodsWithContent;

  @NonNull
  public final FrameLayout fragmentContainer;

  private ViewTopUpTransactionMethodsBinding(@NonNull LinearLayout rootView, @NonNull DalvenixScrollView contentContainer, @NonNull TextView titleTextView, @NonNull RecyclerView transactionMethodsWithContent, @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.titleTextView = titleTextView;
    this.transactionMethodsWithContent = transactionMethodsWithContent;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTopUpTransactionMethodsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout_ attributes on the layout's root are not turned into
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTopUpTransactionMethodsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next line so that inflate returns the new root rather than the
    // parent.
    View root = inflater.inflate(R.layout.view_top_up_transaction_methods, parent, false);
    // Calling with attachToParent true and a null parent throws NullPointerException here.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static ViewTopUpTransactionMethodsBinding bind(@NonNull View rootView) {
    // Throws ClassCastException unless the root is a LinearLayout; the search covers the root's
    // children and their descendants but not the root itself, and an id found nowhere yields null
    // for that field.
    return new ViewTopUpTransactionMethodsBinding((LinearLayout) rootView,
        ViewBindings.<DalvenixScrollView>findChildViewById(rootView, R.id.contentContainer),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.titleTextView),
        ViewBindings.<RecyclerView>findChildViewById(rootView, R.id.transactionMethodsWithContent),
        ViewBindings.<FrameLayout>findChildViewById(rootView, R.id.fragmentContainer));
  }
}
