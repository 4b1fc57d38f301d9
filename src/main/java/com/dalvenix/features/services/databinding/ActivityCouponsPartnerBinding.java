/*
 * Binds the coupons partner layout, whose root is a ConstraintLayout. Besides plain views it holds
 * three CouponsInfoViewBinding instances, each built by passing a child view found by its own id
 * to CouponsInfoViewBinding.bind. Both inflate overloads end in bind, so the nested bindings are
 * created together with the outer one.
 */
package com.dalvenix.features.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.services.R;
import com.dalvenix.libraries.core.ui.toolbar.AppToolbarLarge;

/** Views of activity_coupons_partner. */
public final class ActivityCouponsPartnerBinding implements ViewBinding {
  /**
   * Typed ConstraintLayout, unlike the LinearLayout roots of the other bindings in this package,
   * so bind casts to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppToolbarLarge toolbar;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView additionalInfoLabel;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references, so toggling this
   * one view shows or hides several together.
   */
  @NonNull
  public final Group actionsGroup;

  /**
   * The three info sections share one binding type and differ only by the id they are found under:
   * productDetails, instructions and termsAndConditions.
   */
  @NonNull
  public final CouponsInfoViewBinding productDetails;

  @NonNull
  public final CouponsInfoViewBinding instructions;

  @NonNull
  public final CouponsInfoViewBinding termsAndConditions;

  @NonNull
  public final Button buyButton;

  @NonNull
  public final FrameLayout buttonFrame;

  /**
   * Parameter order must match bind; the three CouponsInfoViewBinding arguments share a type, so
   * swapping them compiles but mixes up the sections.
   */
  public ActivityCouponsPartnerBinding(@NonNull ConstraintLayout rootView, @NonNull AppToolbarLarge toolbar, @NonNull NestedScrollView scrollView, @NonNull ImageView logo, @NonNull RecyclerView recyclerView, @NonNull TextView additionalInfoLabel, @NonNull Group actionsGroup, @NonNull CouponsInfoViewBinding productDetails, @NonNull CouponsInfoViewBinding instructions, @NonNull CouponsInfoViewBinding termsAndConditions, @NonNull Button buyButton, @NonNull FrameLayout buttonFrame) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.scrollView = scrollView;
    this.logo = logo;
    this.recyclerView = recyclerView;
    this.additionalInfoLabel = additionalInfoLabel;
    this.actionsGroup = actionsGroup;
    this.productDetails = productDetails;
    this.instructions = instructions;
    this.termsAndConditions = termsAndConditions;
    this.buyButton = buyButton;
    this.buttonFrame = buttonFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCouponsPartnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCouponsPartnerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps root as the inflated ConstraintLayout, so the cast in bind holds; the parent
    // only lends layout params.
    View root = inflater.inflate(R.layout.activity_coupons_partner, parent, false);
    // Attaching needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCouponsPartnerBinding bind(@NonNull View rootView) {
    // Child views are searched only below the root, and the cast throws ClassCastException if the
    // root is not a ConstraintLayout.
    return new ActivityCouponsPartnerBinding((ConstraintLayout) rootView,
        ViewBindings.<AppToolbarLarge>findChildViewById(rootView, R.id.toolbar),
        ViewBindings.<NestedScrollView>findChildViewById(rootView, R.id.scrollView),
        ViewBindings.<ImageView>findChildViewById(rootView, R.id.logo),
        ViewBindings.<RecyclerView>findChildViewById(rootView, R.id.recyclerView),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.additionalInfoLabel),
        ViewBindings.<Group>findChildViewById(rootView, R.id.actionsGroup),
        CouponsInfoViewBinding.bind(ViewBindings.findChildViewById(rootView, R.id.productDetails)),
        CouponsInfoViewBinding.bind(ViewBindings.findChildViewById(rootView, R.id.instructions)),
        CouponsInfoViewBinding.bind(ViewBindings.findChildViewById(rootView, R.id.termsAndConditions)),
        ViewBindings.<Button>findChildViewById(rootView, R.id.buyButton),
        ViewBindings.<FrameLayout>findChildViewById(rootView, R.id.buttonFrame));
  }
}
