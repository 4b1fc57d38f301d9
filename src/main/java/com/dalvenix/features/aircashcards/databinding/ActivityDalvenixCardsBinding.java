/*
 * Holds a toolbar, a NestedScrollView, a background view, a pager, the name, balance and message
 * labels, the Google Pay label and button frame, and a card-details frame, all under a
 * LinearLayout root. Both inflate overloads pass the inflated root to bind, which finds each child
 * by id for the private constructor. The Google Pay button is held as its own nested binding
 * rather than as a view.
 */
package com.dalvenix.features.aircashcards.databinding;

import com.dalvenix.features.aircashcards.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.dalvenix.libraries.core.ui.toolbar.AppToolbarDefault;

/** Views of activity_dalvenix_cards. */
public final class ActivityDalvenixCardsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppToolbarDefault toolbar;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Typed as a plain View, so only View methods apply without a cast.
   */
  @NonNull
  public final View newCardBackground;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final TextView cardBalance;

  @NonNull
  public final TextView messageSecondary;

  @NonNull
  public final TextView addedToGooglePayLabel;

  @NonNull
  public final FrameLayout googlePayButtonFrame;

  /**
   * Not a view: this is the binding that AddToGooglepayButtonBinding.bind returns for the child
   * with id googlePayButton, and that child's inner views are reached through it.
   */
  @NonNull
  public final AddToGooglepayButtonBinding googlePayButton;

  @NonNull
  public final FrameLayout cardDetails;

  private ActivityDalvenixCardsBinding(@NonNull LinearLayout rootView, @NonNull AppToolbarDefault toolbar, @NonNull NestedScrollView scrollView, @NonNull View newCardBackground, @NonNull ViewPager2 pager, @NonNull TextView nameLabel, @NonNull TextView cardBalance, @NonNull TextView messageSecondary, @NonNull TextView addedToGooglePayLabel, @NonNull FrameLayout googlePayButtonFrame, @NonNull AddToGooglepayButtonBinding googlePayButton, @NonNull FrameLayout cardDetails) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.scrollView = scrollView;
    this.newCardBackground = newCardBackground;
    this.pager = pager;
    this.nameLabel = nameLabel;
    this.cardBalance = cardBalance;
    this.messageSecondary = messageSecondary;
    this.addedToGooglePayLabel = addedToGooglePayLabel;
    this.googlePayButtonFrame = googlePayButtonFrame;
    this.googlePayButton = googlePayButton;
    this.cardDetails = cardDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent with no attaching: the root is returned detached and without layout parameters
   * from a parent.
   */
  @NonNull
  public static ActivityDalvenixCardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false makes inflate return the layout's root instead of parent,
   * which bind needs. The root is added to parent only when attachToParent is true.
   */
  @NonNull
  public static ActivityDalvenixCardsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dalvenix_cards, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  /**
   * Lookups search below rootView and yield null for an absent id. The googlePayButton view found
   * there is handed to the nested binding's bind before the constructor runs. A root that is not a
   * LinearLayout fails the cast.
   */
  @NonNull
  public static ActivityDalvenixCardsBinding bind(@NonNull View rootView) {
    return new ActivityDalvenixCardsBinding((LinearLayout) rootView,
        ViewBindings.<AppToolbarDefault>findChildViewById(rootView, R.id.toolbar),
        ViewBindings.<NestedScrollView>findChildViewById(rootView, R.id.scrollView),
        ViewBindings.<View>findChildViewById(rootView, R.id.newCardBackground),
        ViewBindings.<ViewPager2>findChildViewById(rootView, R.id.pager),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.nameLabel),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.cardBalance),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.messageSecondary),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.addedToGooglePayLabel),
        ViewBindings.<FrameLayout>findChildViewById(rootView, R.id.googlePayButtonFrame),
        AddToGooglepayButtonBinding.bind(ViewBindings.findChildViewById(rootView, R.id.googlePayButton)),
        ViewBindings.<FrameLayout>findChildViewById(rootView, R.id.cardDetails));
  }
}
