/*
 * Holds a toolbar, a title, a card view and a confirm button under a LinearLayout root. Both
 * inflate overloads end in bind, which finds each child by id and passes them to the private
 * constructor.
 */
package com.dalvenix.features.aircashcards.databinding;

import com.dalvenix.features.aircashcards.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.libraries.cardactions.DalvenixCardView;
import com.dalvenix.libraries.core.ui.toolbar.AppToolbarDefault;

/** Views of activity_add_card_to_google_wallet_success. */
public final class ActivityAddCardToGoogleWalletSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppToolbarDefault toolbar;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final DalvenixCardView cardView;

  @NonNull
  public final Button confirmButton;

  private ActivityAddCardToGoogleWalletSuccessBinding(@NonNull LinearLayout rootView, @NonNull AppToolbarDefault toolbar, @NonNull TextView titleView, @NonNull DalvenixCardView cardView, @NonNull Button confirmButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.titleView = titleView;
    this.cardView = cardView;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the view is inflated with no layout parameters from a
   * parent and is not attached anywhere.
   */
  @NonNull
  public static ActivityAddCardToGoogleWalletSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is false so that inflate returns the layout's own root rather than parent, which
   * is what bind needs. The root is added by hand only when attachToParent is true, and a non-null
   * parent still supplies layout parameters.
   */
  @NonNull
  public static ActivityAddCardToGoogleWalletSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_card_to_google_wallet_success, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  /**
   * findChildViewById searches below rootView and gives null for an absent id; a root that is not
   * a LinearLayout fails the cast.
   */
  @NonNull
  public static ActivityAddCardToGoogleWalletSuccessBinding bind(@NonNull View rootView) {
    return new ActivityAddCardToGoogleWalletSuccessBinding((LinearLayout) rootView,
        ViewBindings.<AppToolbarDefault>findChildViewById(rootView, R.id.toolbar),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.titleView),
        ViewBindings.<DalvenixCardView>findChildViewById(rootView, R.id.cardView),
        ViewBindings.<Button>findChildViewById(rootView, R.id.confirmButton));
  }
}
