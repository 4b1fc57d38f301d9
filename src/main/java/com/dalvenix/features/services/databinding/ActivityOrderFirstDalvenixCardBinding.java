/*
 * Binds activity_order_first_dalvenix_card: a default toolbar, a scroll view with title and
 * description texts and an InstructionsView, and a button inside a frame. inflate builds the tree
 * from the layout, and bind finds each view by id among the root's children and stores it in a
 * final field. getRoot returns the LinearLayout root.
 */
package com.dalvenix.features.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.services.R;
import com.dalvenix.libraries.core.ui.toolbar.AppToolbarDefault;
import com.dalvenix.libraries.instruction.InstructionsView;

/** Views of activity_order_first_dalvenix_card. */
public final class ActivityOrderFirstDalvenixCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppToolbarDefault toolbar;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * title and description are both TextViews, so their order in bind and the constructor must
   * agree or each field gets the other's view.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final TextView description;

  /**
   * An InstructionsView taken as is; this binding only holds the reference and does not fill it.
   */
  @NonNull
  public final InstructionsView instructionBullets;

  @NonNull
  public final FrameLayout buttonFrame;

  @NonNull
  public final Button cardOrderButton;

  public ActivityOrderFirstDalvenixCardBinding(@NonNull LinearLayout rootView, @NonNull AppToolbarDefault toolbar, @NonNull NestedScrollView scrollView, @NonNull TextView title, @NonNull TextView description, @NonNull InstructionsView instructionBullets, @NonNull FrameLayout buttonFrame, @NonNull Button cardOrderButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.scrollView = scrollView;
    this.title = title;
    this.description = description;
    this.instructionBullets = instructionBullets;
    this.buttonFrame = buttonFrame;
    this.cardOrderButton = cardOrderButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderFirstDalvenixCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderFirstDalvenixCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, sets only the root's layout params; attaching happens next.
    View root = inflater.inflate(R.layout.activity_order_first_dalvenix_card, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderFirstDalvenixCardBinding bind(@NonNull View rootView) {
    // Seven lookups in constructor order, each cast by its type argument, so a mismatched view
    // class fails with ClassCastException.
    return new ActivityOrderFirstDalvenixCardBinding((LinearLayout) rootView,
        ViewBindings.<AppToolbarDefault>findChildViewById(rootView, R.id.toolbar),
        ViewBindings.<NestedScrollView>findChildViewById(rootView, R.id.scrollView),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.title),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.description),
        ViewBindings.<InstructionsView>findChildViewById(rootView, R.id.instructionBullets),
        ViewBindings.<FrameLayout>findChildViewById(rootView, R.id.buttonFrame),
        ViewBindings.<Button>findChildViewById(rootView, R.id.cardOrderButton));
  }
}
