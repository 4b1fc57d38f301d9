/*
 * Holds the views of the fragment_virtual_iban_topup layout under a LinearLayout root. Besides
 * plain text views, a WarningCardView and a button, three child views are each wrapped in their
 * own nested binding class. bind builds those nested bindings from the views found under their ids
 * and passes them with the plain views to the private constructor. The caller then reaches the
 * included layouts' contents through these nested fields.
 */
package com.dalvenix.features.topup.databinding;

import com.dalvenix.features.topup.R;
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
import com.dalvenix.libraries.core.ui.WarningCardView;

/** Views of fragment_virtual_iban_topup. */
public final class FragmentVirtualIbanTopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout verifiedUserLayout;

  @NonNull
  public final TextView iban;

  @NonNull
  public final TextView bic;

  @NonNull
  public final TextView fullName;

  /**
   * WarningCardView from the core UI library, found under R.id.unverifiedStateView.
   */
  @NonNull
  public final WarningCardView unverifiedStateView;

  @NonNull
  public final Button verifyProfileButton;

  /**
   * Each of the three nested bindings is created in bind by passing the view found under its id to
   * that class's own bind. Their inner views are reached through these fields.
   */
  @NonNull
  public final ViewVirtualIbanVerificationInProgressBinding layoutProfileVerificationInProgress;

  @NonNull
  public final ViewVirtualIbanServiceNotEligibleBinding layoutVirtualIbanNotEligible;

  @NonNull
  public final ViewVirtualIbanPendingStateBinding pendingLayout;

  /**
   * Ten parameters in the same order as bind's lookups. Swapping two of the same type, such as
   * iban and bic, would still compile but put each view in the wrong field.
   */
  private FragmentVirtualIbanTopupBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout verifiedUserLayout, @NonNull TextView iban, @NonNull TextView bic, @NonNull TextView fullName, @NonNull WarningCardView unverifiedStateView, @NonNull Button verifyProfileButton, @NonNull ViewVirtualIbanVerificationInProgressBinding layoutProfileVerificationInProgress, @NonNull ViewVirtualIbanServiceNotEligibleBinding layoutVirtualIbanNotEligible, @NonNull ViewVirtualIbanPendingStateBinding pendingLayout) {
    this.rootView = rootView;
    this.verifiedUserLayout = verifiedUserLayout;
    this.iban = iban;
    this.bic = bic;
    this.fullName = fullName;
    this.unverifiedStateView = unverifiedStateView;
    this.verifyProfileButton = verifyProfileButton;
    this.layoutProfileVerificationInProgress = layoutProfileVerificationInProgress;
    this.layoutVirtualIbanNotEligible = layoutVirtualIbanNotEligible;
    this.pendingLayout = pendingLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVirtualIbanTopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVirtualIbanTopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the layout's root rather than parent, and attachToParent
    // is honoured by the addView that follows.
    View root = inflater.inflate(R.layout.fragment_virtual_iban_topup, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static FragmentVirtualIbanTopupBinding bind(@NonNull View rootView) {
    // The cast requires a LinearLayout root. The three nested bindings are built last, in the
    // order of their constructor parameters.
    return new FragmentVirtualIbanTopupBinding((LinearLayout) rootView,
        ViewBindings.<LinearLayout>findChildViewById(rootView, R.id.verifiedUserLayout),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.iban),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.bic),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.fullName),
        ViewBindings.<WarningCardView>findChildViewById(rootView, R.id.unverifiedStateView),
        ViewBindings.<Button>findChildViewById(rootView, R.id.verifyProfileButton),
        ViewVirtualIbanVerificationInProgressBinding.bind(ViewBindings.findChildViewById(rootView, R.id.layoutProfileVerificationInProgress)),
        ViewVirtualIbanServiceNotEligibleBinding.bind(ViewBindings.findChildViewById(rootView, R.id.layoutVirtualIbanNotEligible)),
        ViewVirtualIbanPendingStateBinding.bind(ViewBindings.findChildViewById(rootView, R.id.pendingLayout)));
  }
}
