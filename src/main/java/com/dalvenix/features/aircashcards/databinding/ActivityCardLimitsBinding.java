/*
 * Holds the toolbar and two groups of limit views, daily and monthly, each with a container, a
 * label, a limits label and a type label, under a LinearLayout root. inflate hands the inflated
 * layout to bind, which finds every child by id. The public constructor also lets the views be
 * passed in directly.
 */
package com.dalvenix.features.aircashcards.databinding;

import com.dalvenix.features.aircashcards.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.libraries.core.ui.toolbar.AppToolbarDefault;

/** Views of activity_card_limits. */
public final class ActivityCardLimitsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dailyContainer;

  @NonNull
  public final TextView dailyLabel;

  @NonNull
  public final TextView dailyLimitsLabel;

  @NonNull
  public final TextView dailyTypeLabel;

  @NonNull
  public final LinearLayout monthlyContainer;

  @NonNull
  public final TextView monthlyLabel;

  @NonNull
  public final TextView monthlyLimitsLabel;

  @NonNull
  public final TextView monthlyTypeLabel;

  @NonNull
  public final AppToolbarDefault toolbar;

  /**
   * Distinct from rootView: viewRoot is a ConstraintLayout found by id among the children, whereas
   * rootView is the outer LinearLayout that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout viewRoot;

  /**
   * Takes the eleven views in the order bind supplies them, with the daily fields before the
   * monthly ones. Swapping two same-typed arguments still compiles but binds the wrong views.
   */
  public ActivityCardLimitsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout dailyContainer, @NonNull TextView dailyLabel, @NonNull TextView dailyLimitsLabel, @NonNull TextView dailyTypeLabel, @NonNull LinearLayout monthlyContainer, @NonNull TextView monthlyLabel, @NonNull TextView monthlyLimitsLabel, @NonNull TextView monthlyTypeLabel, @NonNull AppToolbarDefault toolbar, @NonNull ConstraintLayout viewRoot) {
    this.rootView = rootView;
    this.dailyContainer = dailyContainer;
    this.dailyLabel = dailyLabel;
    this.dailyLimitsLabel = dailyLimitsLabel;
    this.dailyTypeLabel = dailyTypeLabel;
    this.monthlyContainer = monthlyContainer;
    this.monthlyLabel = monthlyLabel;
    this.monthlyLimitsLabel = monthlyLimitsLabel;
    this.monthlyTypeLabel = monthlyTypeLabel;
    this.toolbar = toolbar;
    this.viewRoot = viewRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attaching, so the returned root has no parent and no layout
   * parameters from one.
   */
  @NonNull
  public static ActivityCardLimitsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is false so that inflate returns the layout's own root for bind. The root is
   * added to parent only when attachToParent is true.
   */
  @NonNull
  public static ActivityCardLimitsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_card_limits, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  /**
   * Each lookup searches below rootView and yields null for an id the layout lacks. A root that is
   * not a LinearLayout fails the cast with ClassCastException.
   */
  @NonNull
  public static ActivityCardLimitsBinding bind(@NonNull View rootView) {
    return new ActivityCardLimitsBinding((LinearLayout) rootView,
        ViewBindings.<LinearLayout>findChildViewById(rootView, R.id.dailyContainer),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.dailyLabel),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.dailyLimitsLabel),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.dailyTypeLabel),
        ViewBindings.<LinearLayout>findChildViewById(rootView, R.id.monthlyContainer),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.monthlyLabel),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.monthlyLimitsLabel),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.monthlyTypeLabel),
        ViewBindings.<AppToolbarDefault>findChildViewById(rootView, R.id.toolbar),
        ViewBindings.<ConstraintLayout>findChildViewById(rootView, R.id.viewRoot));
  }
}
