/*
 * Inflates activity_telecom_partner and keeps typed references to its ConstraintLayout root and
 * nine descendants. These mix platform widgets with the app's own views such as PhoneInputView,
 * BonAmountsContainerView, PrimingRationaleView and FirstStateOverlay. Both inflate overloads end
 * in bind, and every reference is final once set. The root is stored twice, once privately for
 * getRoot and once publicly under its layout id.
 */
package com.dalvenix.features.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.services.R;
import com.dalvenix.features.services.shared.ui.views.BonAmountsContainerView;
import com.dalvenix.libraries.core.ui.rationale.PrimingRationaleView;
import com.dalvenix.libraries.core.ui.toolbar.AppToolbarLarge;
import com.dalvenix.libraries.core.views.FirstStateOverlay;
import com.dalvenix.libraries.phoneinput.PhoneInputView;

/** Views of activity_telecom_partner. */
public final class ActivityTelecomPartnerBinding implements ViewBinding {
  /**
   * Same object as activityTelecomPartnerRootLayout; getRoot returns this one to satisfy
   * ViewBinding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /** The root itself, by its id. */
  @NonNull
  public final ConstraintLayout activityTelecomPartnerRootLayout;

  @NonNull
  public final AppToolbarLarge toolbar;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final PhoneInputView phoneInputView;

  @NonNull
  public final ImageView vouchersLabel;

  @NonNull
  public final BonAmountsContainerView vouchersContainer;

  @NonNull
  public final PrimingRationaleView contactsRationaleView;

  @NonNull
  public final FrameLayout buttonFrame;

  @NonNull
  public final Button buyButton;

  @NonNull
  public final FirstStateOverlay firstStateOverlay;

  /**
   * The root parameter fills two fields, so there is no separate argument for the root's id. The
   * remaining nine parameters follow bind's lookup order.
   */
  public ActivityTelecomPartnerBinding(@NonNull ConstraintLayout rootView, @NonNull AppToolbarLarge toolbar, @NonNull NestedScrollView scrollView, @NonNull PhoneInputView phoneInputView, @NonNull ImageView vouchersLabel, @NonNull BonAmountsContainerView vouchersContainer, @NonNull PrimingRationaleView contactsRationaleView, @NonNull FrameLayout buttonFrame, @NonNull Button buyButton, @NonNull FirstStateOverlay firstStateOverlay) {
    this.rootView = rootView;
    // The root's own id cannot be found with findChildViewById, which looks only among the root's
    // descendants, so the id-named field reuses the root reference.
    this.activityTelecomPartnerRootLayout = rootView;
    this.toolbar = toolbar;
    this.scrollView = scrollView;
    this.phoneInputView = phoneInputView;
    this.vouchersLabel = vouchersLabel;
    this.vouchersContainer = vouchersContainer;
    this.contactsRationaleView = contactsRationaleView;
    this.buttonFrame = buttonFrame;
    this.buyButton = buyButton;
    this.firstStateOverlay = firstStateOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTelecomPartnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no parent until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTelecomPartnerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the
    // parent. It still returns the inflated ConstraintLayout rather than the parent, which bind
    // relies on for its cast.
    View root = inflater.inflate(R.layout.activity_telecom_partner, parent, false);
    // Attaching happens only after inflation and requires a non-null parent; a null parent here
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTelecomPartnerBinding bind(@NonNull View rootView) {
    return new ActivityTelecomPartnerBinding((ConstraintLayout) rootView,
        ViewBindings.<AppToolbarLarge>findChildViewById(rootView, R.id.toolbar),
        ViewBindings.<NestedScrollView>findChildViewById(rootView, R.id.scrollView),
        ViewBindings.<PhoneInputView>findChildViewById(rootView, R.id.phoneInputView),
        ViewBindings.<ImageView>findChildViewById(rootView, R.id.vouchersLabel),
        ViewBindings.<BonAmountsContainerView>findChildViewById(rootView, R.id.vouchersContainer),
        ViewBindings.<PrimingRationaleView>findChildViewById(rootView, R.id.contactsRationaleView),
        ViewBindings.<FrameLayout>findChildViewById(rootView, R.id.buttonFrame),
        ViewBindings.<Button>findChildViewById(rootView, R.id.buyButton),
        ViewBindings.<FirstStateOverlay>findChildViewById(rootView, R.id.firstStateOverlay));
  }
}
