/*
 * Binds the payout screen's views to typed fields: a modal toolbar, a nested binding for
 * transaction methods, a fragment container for locations, state views for public, in-progress and
 * unverified profiles, a verify-profile button in its own frame and a container for the payment
 * type button. Callers either use one of the two inflate methods, which build the tree from
 * activity_payout and then call bind, or call bind on a tree they already have. bind casts the
 * root to LinearLayout and looks every child up by id under it.
 */
package com.dalvenix.features.payout.databinding;

import com.dalvenix.features.payout.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.libraries.core.ui.ActionWarningCardView;
import com.dalvenix.libraries.core.ui.PublicStateView;
import com.dalvenix.libraries.core.ui.toolbar.AppToolbarModal;

/** Views of activity_payout. */
public final class ActivityPayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppToolbarModal toolbar;

  @NonNull
  public final ViewPayoutTransactionMethodsBinding transactionMethods;

  @NonNull
  public final FragmentContainerView locationView;

  @NonNull
  public final PublicStateView publicState;

  @NonNull
  public final TextView verificationInProgress;

  @NonNull
  public final ActionWarningCardView unverifiedState;

  @NonNull
  public final FrameLayout verifyProfileButtonLayout;

  @NonNull
  public final Button verifyProfileButton;

  @NonNull
  public final FrameLayout paymentTypeButtonContainer;

  private ActivityPayoutBinding(@NonNull LinearLayout rootView, @NonNull AppToolbarModal toolbar, @NonNull ViewPayoutTransactionMethodsBinding transactionMethods, @NonNull FragmentContainerView locationView, @NonNull PublicStateView publicState, @NonNull TextView verificationInProgress, @NonNull ActionWarningCardView unverifiedState, @NonNull FrameLayout verifyProfileButtonLayout, @NonNull Button verifyProfileButton, @NonNull FrameLayout paymentTypeButtonContainer) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.transactionMethods = transactionMethods;
    this.locationView = locationView;
    this.publicState = publicState;
    this.verificationInProgress = verificationInProgress;
    this.unverifiedState = unverifiedState;
    this.verifyProfileButtonLayout = verifyProfileButtonLayout;
    this.verifyProfileButton = verifyProfileButton;
    this.paymentTypeButtonContainer = paymentTypeButtonContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the returned root carries no layout params from
    // a parent until something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater take layout params for the
    // root from the parent without adding it, leaving the adding to the next line.
    View root = inflater.inflate(R.layout.activity_payout, parent, false);
    // With attachToParent true the parent must not be null, since addView is called on it.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static ActivityPayoutBinding bind(@NonNull View rootView) {
    // The transactionMethods view is found untyped and handed to that nested binding's bind, so
    // the nested fields come from its own lookup.
    return new ActivityPayoutBinding((LinearLayout) rootView,
        ViewBindings.<AppToolbarModal>findChildViewById(rootView, R.id.toolbar),
        ViewPayoutTransactionMethodsBinding.bind(ViewBindings.findChildViewById(rootView, R.id.transactionMethods)),
        ViewBindings.<FragmentContainerView>findChildViewById(rootView, R.id.locationView),
        ViewBindings.<PublicStateView>findChildViewById(rootView, R.id.publicState),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.verificationInProgress),
        ViewBindings.<ActionWarningCardView>findChildViewById(rootView, R.id.unverifiedState),
        ViewBindings.<FrameLayout>findChildViewById(rootView, R.id.verifyProfileButtonLayout),
        ViewBindings.<Button>findChildViewById(rootView, R.id.verifyProfileButton),
        ViewBindings.<FrameLayout>findChildViewById(rootView, R.id.paymentTypeButtonContainer));
  }
}
