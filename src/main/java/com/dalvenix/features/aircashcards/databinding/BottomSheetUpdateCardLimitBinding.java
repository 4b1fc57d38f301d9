/*
 * Gives typed access to the views of the bottom_sheet_update_card_limit layout. inflate builds the
 * view tree from that layout, optionally adds it to a parent and passes its root to bind, and bind
 * can also wrap a root inflated elsewhere. bind finds each of the six child views by id and hands
 * them, with the root, to the private constructor, so instances come only from these static
 * methods.
 */
package com.dalvenix.features.aircashcards.databinding;

import com.dalvenix.features.aircashcards.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.aircashcards.limit.LimitInputView;
import com.dalvenix.libraries.core.views.ExpandableContentView;

/** Views of bottom_sheet_update_card_limit. */
public final class BottomSheetUpdateCardLimitBinding implements ViewBinding {
  /**
   * Exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView limitTimeView;

  @NonNull
  public final TextView currentTrafficView;

  @NonNull
  public final LimitInputView limitInputView;

  @NonNull
  public final ExpandableContentView expandableContentView;

  @NonNull
  public final Button updateLimitButton;

  private BottomSheetUpdateCardLimitBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull TextView limitTimeView, @NonNull TextView currentTrafficView, @NonNull LimitInputView limitInputView, @NonNull ExpandableContentView expandableContentView, @NonNull Button updateLimitButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.limitTimeView = limitTimeView;
    this.currentTrafficView = currentTrafficView;
    this.limitInputView = limitInputView;
    this.expandableContentView = expandableContentView;
    this.updateLimitButton = updateLimitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetUpdateCardLimitBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetUpdateCardLimitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root, not the parent, which is
    // what bind must receive; a given parent only supplies layout params.
    View root = inflater.inflate(R.layout.bottom_sheet_update_card_limit, parent, false);
    // If attachToParent is true and parent is null, this call fails.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static BottomSheetUpdateCardLimitBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException when rootView is not a LinearLayout.
    return new BottomSheetUpdateCardLimitBinding((LinearLayout) rootView,
        ViewBindings.<ImageView>findChildViewById(rootView, R.id.closeButton),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.limitTimeView),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.currentTrafficView),
        ViewBindings.<LimitInputView>findChildViewById(rootView, R.id.limitInputView),
        ViewBindings.<ExpandableContentView>findChildViewById(rootView, R.id.expandableContentView),
        ViewBindings.<Button>findChildViewById(rootView, R.id.updateLimitButton));
  }
}
