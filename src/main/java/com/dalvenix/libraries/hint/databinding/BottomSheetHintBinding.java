/*
 * Wraps a bottom-sheet view tree so callers reach its root and named children as fields. bind
 * casts the root and looks up two children for the constructor, which finds two more by itself.
 */
package com.dalvenix.libraries.hint.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.dalvenix.libraries.hint.R;

public final class BottomSheetHintBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final View confirmButton;

  /**
   * Only rootView, titleText and container come from the arguments. icon and confirmButton are
   * searched for under rootView here, at construction time.
   */
  public BottomSheetHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleText, @NonNull LinearLayout container,
      @NonNull ImageView handleBar, @NonNull TextView secondaryText) {
    this.rootView = rootView;
    this.container = container;
    this.titleText = titleText;
    this.icon = rootView.findViewById(R.id.icon);
    this.confirmButton = rootView.findViewById(R.id.confirmButton);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetHintBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException unless the view is a ConstraintLayout. Arguments follow
    // the constructor's order, with titleText before container.
    return new BottomSheetHintBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.titleText), rootView.findViewById(R.id.container),
        rootView.findViewById(R.id.handleBar), rootView.findViewById(R.id.secondaryText));
  }
}
