/*
 * Bundles the views of the card-order intro screen: a ConstraintLayout root holding a toolbar, a
 * main and a secondary message, a block of intro steps, a continue button and a view for missing
 * permissions. bind looks each child up by id under an already inflated root and passes them to
 * the constructor in that order.
 */
package com.dalvenix.features.ordercard.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.ordercard.R;
import com.dalvenix.libraries.core.ui.rationale.PrimingRationaleView;
import com.dalvenix.libraries.core.ui.toolbar.AppToolbarDefault;

/** Views of activity_order_card. */
public final class ActivityOrderCardBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppToolbarDefault toolbar;

  public final TextView mainMessage;

  public final TextView secondaryMessage;

  /**
   * Unlike the other fields this is a binding object, not a view: bind wraps the ConstraintLayout
   * found at introSteps in it, so the steps' own views are reached through this field.
   */
  public final ViewOrderCardIntroStepsBinding introSteps;

  public final TextView continueButton;

  public final PrimingRationaleView noPermissionsCardView;

  public ActivityOrderCardBinding(ConstraintLayout rootView, AppToolbarDefault toolbar, TextView mainMessage, TextView secondaryMessage, ViewOrderCardIntroStepsBinding introSteps, TextView continueButton, PrimingRationaleView noPermissionsCardView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.mainMessage = mainMessage;
    this.secondaryMessage = secondaryMessage;
    this.introSteps = introSteps;
    this.continueButton = continueButton;
    this.noPermissionsCardView = noPermissionsCardView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityOrderCardBinding bind(View rootView) {
    // Casting the root to ConstraintLayout requires the bound tree's top view to be one.
    return new ActivityOrderCardBinding((ConstraintLayout) rootView,
        ViewBindings.<AppToolbarDefault>findChildViewById(rootView, R.id.toolbar),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.mainMessage),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.secondaryMessage),
        new ViewOrderCardIntroStepsBinding(ViewBindings.<ConstraintLayout>findChildViewById(rootView, R.id.introSteps)),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.continueButton),
        ViewBindings.<PrimingRationaleView>findChildViewById(rootView, R.id.noPermissionsCardView));
  }
}
