/*
 * Inflates activity_turkey_payment_partner and holds typed references to its LinearLayout root and
 * eleven descendants. These include a scroll view, a RecyclerView, a MoneyInputView, four
 * FrameLayouts and three buttons, one of them a WarningButton. Both inflate overloads end in bind,
 * which resolves each id once. The fields are final, so the binding keeps pointing at the same
 * views for its whole life.
 */
package com.dalvenix.features.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.services.R;
import com.dalvenix.libraries.core.ui.button.WarningButton;
import com.dalvenix.libraries.core.ui.toolbar.AppToolbarLarge;
import com.dalvenix.libraries.core.views.MoneyInputView;

/** Views of activity_turkey_payment_partner. */
public final class ActivityTurkeyPaymentPartnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppToolbarLarge toolbar;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ImageButton settingsButton;

  @NonNull
  public final RecyclerView accountsList;

  /**
   * emptyState, defaultState and addNewState are three separate FrameLayouts in the same layout.
   * The binding only references them and does not touch their visibility.
   */
  @NonNull
  public final FrameLayout emptyState;

  @NonNull
  public final FrameLayout defaultState;

  @NonNull
  public final FrameLayout addNewState;

  @NonNull
  public final MoneyInputView amountInput;

  @NonNull
  public final FrameLayout confirmButtonContainer;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final WarningButton warningButton;

  /**
   * Twelve parameters in bind's lookup order. Four FrameLayout parameters sit next to each other,
   * so their order must match bind exactly, because the compiler cannot catch a swap.
   */
  public ActivityTurkeyPaymentPartnerBinding(@NonNull LinearLayout rootView, @NonNull AppToolbarLarge toolbar, @NonNull NestedScrollView scrollView, @NonNull ImageButton settingsButton, @NonNull RecyclerView accountsList, @NonNull FrameLayout emptyState, @NonNull FrameLayout defaultState, @NonNull FrameLayout addNewState, @NonNull MoneyInputView amountInput, @NonNull FrameLayout confirmButtonContainer, @NonNull Button confirmButton, @NonNull WarningButton warningButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.scrollView = scrollView;
    this.settingsButton = settingsButton;
    this.accountsList = accountsList;
    this.emptyState = emptyState;
    this.defaultState = defaultState;
    this.addNewState = addNewState;
    this.amountInput = amountInput;
    this.confirmButtonContainer = confirmButtonContainer;
    this.confirmButton = confirmButton;
    this.warningButton = warningButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTurkeyPaymentPartnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTurkeyPaymentPartnerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is requested, so the inflater returns the
    // LinearLayout root itself for bind. A non-null parent still supplies its layout params.
    View root = inflater.inflate(R.layout.activity_turkey_payment_partner, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTurkeyPaymentPartnerBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout fails this cast with ClassCastException. The lookups
    // search the root's descendants, in the same order as the constructor's parameters.
    return new ActivityTurkeyPaymentPartnerBinding((LinearLayout) rootView,
        ViewBindings.<AppToolbarLarge>findChildViewById(rootView, R.id.toolbar),
        ViewBindings.<NestedScrollView>findChildViewById(rootView, R.id.scrollView),
        ViewBindings.<ImageButton>findChildViewById(rootView, R.id.settingsButton),
        ViewBindings.<RecyclerView>findChildViewById(rootView, R.id.accountsList),
        ViewBindings.<FrameLayout>findChildViewById(rootView, R.id.emptyState),
        ViewBindings.<FrameLayout>findChildViewById(rootView, R.id.defaultState),
        ViewBindings.<FrameLayout>findChildViewById(rootView, R.id.addNewState),
        ViewBindings.<MoneyInputView>findChildViewById(rootView, R.id.amountInput),
        ViewBindings.<FrameLayout>findChildViewById(rootView, R.id.confirmButtonContainer),
        ViewBindings.<Button>findChildViewById(rootView, R.id.confirmButton),
        ViewBindings.<WarningButton>findChildViewById(rootView, R.id.warningButton));
  }
}
