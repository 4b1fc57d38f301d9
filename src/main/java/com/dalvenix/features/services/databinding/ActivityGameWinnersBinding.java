/*
 * Binds activity_game_winners: a default toolbar under id clToolbar, a header frame, a scroll view
 * and the rvWinners list. The views come from one inflate-then-bind pass. bind casts the root to
 * LinearLayout and resolves each child by id into a final field.
 */
package com.dalvenix.features.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.services.R;
import com.dalvenix.libraries.core.ui.toolbar.AppToolbarDefault;

/** Views of activity_game_winners. */
public final class ActivityGameWinnersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Named after the id clToolbar rather than toolbar, so code shared with the other bindings
   * cannot reach it under one field name.
   */
  @NonNull
  public final AppToolbarDefault clToolbar;

  @NonNull
  public final FrameLayout headerView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView rvWinners;

  public ActivityGameWinnersBinding(@NonNull LinearLayout rootView, @NonNull AppToolbarDefault clToolbar, @NonNull FrameLayout headerView, @NonNull NestedScrollView scrollView, @NonNull RecyclerView rvWinners) {
    this.rootView = rootView;
    this.clToolbar = clToolbar;
    this.headerView = headerView;
    this.scrollView = scrollView;
    this.rvWinners = rvWinners;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGameWinnersBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameWinnersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_game_winners, parent, false);
    if (attachToParent) {
      // Only when attachToParent is true; parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGameWinnersBinding bind(@NonNull View rootView) {
    // Argument order must match the constructor. All four lookups have distinct types here, so a
    // swap fails to compile instead of binding the wrong view.
    return new ActivityGameWinnersBinding((LinearLayout) rootView,
        ViewBindings.<AppToolbarDefault>findChildViewById(rootView, R.id.clToolbar),
        ViewBindings.<FrameLayout>findChildViewById(rootView, R.id.headerView),
        ViewBindings.<NestedScrollView>findChildViewById(rootView, R.id.scrollView),
        ViewBindings.<RecyclerView>findChildViewById(rootView, R.id.rvWinners));
  }
}
