/*
 * Wraps an info bottom sheet that is already inflated, so its title, content container and confirm
 * button can be reached as fields. bind casts the root to LinearLayout, finds each child by id and
 * passes them to the constructor to store. getRoot returns that root.
 */
package com.dalvenix.libraries.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Views of bottom_sheet_info. */
public final class BottomSheetInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleView;

  /**
   * Typed as a FrameLayout container, unlike the title and the button, which are text views.
   */
  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final TextView confirmButton;

  /**
   * Stores the views as given; all lookups happen in bind.
   */
  public BottomSheetInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView, @NonNull FrameLayout contentContainer, @NonNull TextView confirmButton) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.contentContainer = contentContainer;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetInfoBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout throws ClassCastException here, before any child is looked
    // up.
    return new BottomSheetInfoBinding((LinearLayout) rootView,
        ViewBindings.<TextView>findChildViewById(rootView, R.id.titleView),
        ViewBindings.<FrameLayout>findChildViewById(rootView, R.id.contentContainer),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.confirmButton));
  }
}
