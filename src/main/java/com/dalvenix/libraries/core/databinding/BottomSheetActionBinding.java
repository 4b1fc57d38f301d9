/*
 * Wraps an action bottom sheet that is already inflated, so its views can be reached as fields.
 * bind is the entry point here: it casts the given root to LinearLayout, finds each child by id
 * and passes them to the constructor. The constructor stores them, and getRoot then returns that
 * same root.
 */
package com.dalvenix.libraries.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Views of bottom_sheet_action. */
public final class BottomSheetActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView message;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout buttonFrame;

  @NonNull
  public final TextView positiveButton;

  @NonNull
  public final TextView negativeButton;

  /**
   * Stores the given views without any lookup or checks; the lookups happen in bind.
   */
  public BottomSheetActionBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView message, @NonNull NestedScrollView scrollView, @NonNull LinearLayout buttonFrame, @NonNull TextView positiveButton, @NonNull TextView negativeButton) {
    this.rootView = rootView;
    this.title = title;
    this.message = message;
    this.scrollView = scrollView;
    this.buttonFrame = buttonFrame;
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetActionBinding bind(@NonNull View rootView) {
    // The cast requires the view to be a LinearLayout, as the root of this layout is. A root of
    // another type throws ClassCastException, because the cast is the first argument evaluated and
    // runs before any child is looked up.
    return new BottomSheetActionBinding((LinearLayout) rootView,
        ViewBindings.<TextView>findChildViewById(rootView, R.id.title),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.message),
        ViewBindings.<NestedScrollView>findChildViewById(rootView, R.id.scrollView),
        ViewBindings.<LinearLayout>findChildViewById(rootView, R.id.buttonFrame),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.positiveButton),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.negativeButton));
  }
}
