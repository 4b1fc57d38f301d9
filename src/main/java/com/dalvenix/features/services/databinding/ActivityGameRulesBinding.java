/*
 * Binds activity_game_rules, which holds a default toolbar, a header frame, a title text and a
 * RecyclerView with id paragraphs. inflate builds the tree, bind looks each view up by id under
 * the root, and the constructor stores the results in public final fields.
 */
package com.dalvenix.features.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.services.R;
import com.dalvenix.libraries.core.ui.toolbar.AppToolbarDefault;

/** Views of activity_game_rules. */
public final class ActivityGameRulesBinding implements ViewBinding {
  /**
   * Reached only through getRoot; it is the view bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppToolbarDefault toolbar;

  @NonNull
  public final FrameLayout headerView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final RecyclerView paragraphs;

  public ActivityGameRulesBinding(@NonNull LinearLayout rootView, @NonNull AppToolbarDefault toolbar, @NonNull FrameLayout headerView, @NonNull TextView titleView, @NonNull RecyclerView paragraphs) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.headerView = headerView;
    this.titleView = titleView;
    this.paragraphs = paragraphs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGameRulesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameRulesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params only; the root joins it just when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_game_rules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGameRulesBinding bind(@NonNull View rootView) {
    // Lookups start from the root's children, so an id set on the root view itself would not be
    // found here.
    return new ActivityGameRulesBinding((LinearLayout) rootView,
        ViewBindings.<AppToolbarDefault>findChildViewById(rootView, R.id.toolbar),
        ViewBindings.<FrameLayout>findChildViewById(rootView, R.id.headerView),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.titleView),
        ViewBindings.<RecyclerView>findChildViewById(rootView, R.id.paragraphs));
  }
}
