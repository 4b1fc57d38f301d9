/*
 * Binds the bottom sheet for adding a new loyalty card. It holds a close ImageButton, a
 * SearchInputView, a NestedScrollView with a RecyclerView, a not-found TextView, and a FrameLayout
 * around a button for other cards, all under a LinearLayout root. Each inflate method creates the
 * tree from bottom_sheet_add_new_loyalty_card and hands its root to bind. bind resolves seven
 * child ids and builds the binding through the constructor, and the binding only holds references
 * afterwards.
 */
package com.dalvenix.features.loyalty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.loyalty.R;
import com.dalvenix.libraries.core.views.SearchInputView;

/** Views of bottom_sheet_add_new_loyalty_card. */
public final class BottomSheetAddNewLoyaltyCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final SearchInputView searchInput;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView notFoundLabel;

  @NonNull
  public final FrameLayout buttonFrame;

  @NonNull
  public final Button addOtherCardsButton;

  public BottomSheetAddNewLoyaltyCardBinding(@NonNull LinearLayout rootView, @NonNull ImageButton closeButton, @NonNull SearchInputView searchInput, @NonNull NestedScrollView scrollView, @NonNull RecyclerView recyclerView, @NonNull TextView notFoundLabel, @NonNull FrameLayout buttonFrame, @NonNull Button addOtherCardsButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.searchInput = searchInput;
    this.scrollView = scrollView;
    this.recyclerView = recyclerView;
    this.notFoundLabel = notFoundLabel;
    this.buttonFrame = buttonFrame;
    this.addOtherCardsButton = addOtherCardsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetAddNewLoyaltyCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is a standalone tree that its container must add itself.
    // Its layout_ sizes from the XML are dropped, and the container's default LayoutParams apply
    // instead.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetAddNewLoyaltyCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_add_new_loyalty_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetAddNewLoyaltyCardBinding bind(@NonNull View rootView) {
    // Each typed lookup is checked when its result is passed on as that type. A view of another
    // type under an id, for example something other than a SearchInputView under R.id.searchInput,
    // throws ClassCastException here in bind.
    return new BottomSheetAddNewLoyaltyCardBinding((LinearLayout) rootView,
        ViewBindings.<ImageButton>findChildViewById(rootView, R.id.closeButton),
        ViewBindings.<SearchInputView>findChildViewById(rootView, R.id.searchInput),
        ViewBindings.<NestedScrollView>findChildViewById(rootView, R.id.scrollView),
        ViewBindings.<RecyclerView>findChildViewById(rootView, R.id.recyclerView),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.notFoundLabel),
        ViewBindings.<FrameLayout>findChildViewById(rootView, R.id.buttonFrame),
        ViewBindings.<Button>findChildViewById(rootView, R.id.addOtherCardsButton));
  }
}
