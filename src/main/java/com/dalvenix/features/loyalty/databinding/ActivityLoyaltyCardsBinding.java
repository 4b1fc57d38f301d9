/*
 * Binds the loyalty-cards layout: a large toolbar, an empty-state label, the RecyclerView of
 * cards, and a FrameLayout around the add-new-card button, all under a LinearLayout root. The two
 * inflate methods create the tree from activity_loyalty_cards and then delegate to bind. bind is
 * also the entry point for a root that already exists.
 */
package com.dalvenix.features.loyalty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.loyalty.R;
import com.dalvenix.libraries.core.ui.toolbar.AppToolbarLarge;

/** Views of activity_loyalty_cards. */
public final class ActivityLoyaltyCardsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppToolbarLarge toolbar;

  @NonNull
  public final TextView emptyLabel;

  @NonNull
  public final RecyclerView cardsList;

  @NonNull
  public final FrameLayout buttonFrame;

  @NonNull
  public final Button addNewCardButton;

  public ActivityLoyaltyCardsBinding(@NonNull LinearLayout rootView, @NonNull AppToolbarLarge toolbar, @NonNull TextView emptyLabel, @NonNull RecyclerView cardsList, @NonNull FrameLayout buttonFrame, @NonNull Button addNewCardButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.emptyLabel = emptyLabel;
    this.cardsList = cardsList;
    this.buttonFrame = buttonFrame;
    this.addNewCardButton = addNewCardButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoyaltyCardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoyaltyCardsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_loyalty_cards, parent, false);
    // When attachToParent is true, addView appends the root as parent's last child, so it lands
    // after any views parent already holds.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoyaltyCardsBinding bind(@NonNull View rootView) {
    // Each findChildViewById call searches the tree under the root again, so bind makes up to one
    // traversal per field, five here.
    return new ActivityLoyaltyCardsBinding((LinearLayout) rootView,
        ViewBindings.<AppToolbarLarge>findChildViewById(rootView, R.id.toolbar),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.emptyLabel),
        ViewBindings.<RecyclerView>findChildViewById(rootView, R.id.cardsList),
        ViewBindings.<FrameLayout>findChildViewById(rootView, R.id.buttonFrame),
        ViewBindings.<Button>findChildViewById(rootView, R.id.addNewCardButton));
  }
}
