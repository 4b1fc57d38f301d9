/*
 * Inflates bottom_sheet_enc_account_details and holds typed references to its LinearLayout root
 * and eleven descendants, including three TextInputViews, a NestedScrollView and two Buttons. The
 * root is exposed both through getRoot and, under its own layout id, as rootLayout. Every
 * reference is fixed at construction, and both inflate overloads reach it through bind.
 */
package com.dalvenix.features.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.services.R;
import com.dalvenix.libraries.core.ui.input.TextInputView;

/** Views of bottom_sheet_enc_account_details. */
public final class BottomSheetEncAccountDetailsBinding implements ViewBinding {
  /**
   * Same object as rootLayout; this private copy is the one getRoot returns.
   */
  @NonNull
  private final LinearLayout rootView;

  /** The root itself, by its id. */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ConstraintLayout topConstraint;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextInputView nameEditText;

  @NonNull
  public final TextInputView codeEditText;

  @NonNull
  public final TextInputView invoiceEmailEditText;

  @NonNull
  public final FrameLayout buttonFrame;

  @NonNull
  public final Button removeButton;

  @NonNull
  public final Button confirmButton;

  /**
   * The root argument feeds both root fields, so there is no separate parameter for rootLayout.
   * The other eleven follow bind's lookup order, and the three TextInputView parameters are
   * adjacent, so their order must match bind exactly.
   */
  public BottomSheetEncAccountDetailsBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout topConstraint, @NonNull ImageButton closeButton, @NonNull TextView titleText, @NonNull NestedScrollView scrollView, @NonNull TextView infoText, @NonNull TextInputView nameEditText, @NonNull TextInputView codeEditText, @NonNull TextInputView invoiceEmailEditText, @NonNull FrameLayout buttonFrame, @NonNull Button removeButton, @NonNull Button confirmButton) {
    this.rootView = rootView;
    // findChildViewById searches only the root's descendants and would not find the root's own id,
    // so the id-named field is set from the root reference instead.
    this.rootLayout = rootView;
    this.topConstraint = topConstraint;
    this.closeButton = closeButton;
    this.titleText = titleText;
    this.scrollView = scrollView;
    this.infoText = infoText;
    this.nameEditText = nameEditText;
    this.codeEditText = codeEditText;
    this.invoiceEmailEditText = invoiceEmailEditText;
    this.buttonFrame = buttonFrame;
    this.removeButton = removeButton;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetEncAccountDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving the caller to place the root in a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetEncAccountDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the LinearLayout root itself, not the parent,
    // so bind can cast it. Attaching, if asked for, follows separately.
    View root = inflater.inflate(R.layout.bottom_sheet_enc_account_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetEncAccountDetailsBinding bind(@NonNull View rootView) {
    // Java evaluates arguments left to right, so a root that is not a LinearLayout fails this cast
    // with ClassCastException before any lookup runs.
    return new BottomSheetEncAccountDetailsBinding((LinearLayout) rootView,
        ViewBindings.<ConstraintLayout>findChildViewById(rootView, R.id.topConstraint),
        ViewBindings.<ImageButton>findChildViewById(rootView, R.id.closeButton),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.titleText),
        ViewBindings.<NestedScrollView>findChildViewById(rootView, R.id.scrollView),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.infoText),
        ViewBindings.<TextInputView>findChildViewById(rootView, R.id.nameEditText),
        ViewBindings.<TextInputView>findChildViewById(rootView, R.id.codeEditText),
        ViewBindings.<TextInputView>findChildViewById(rootView, R.id.invoiceEmailEditText),
        ViewBindings.<FrameLayout>findChildViewById(rootView, R.id.buttonFrame),
        ViewBindings.<Button>findChildViewById(rootView, R.id.removeButton),
        ViewBindings.<Button>findChildViewById(rootView, R.id.confirmButton));
  }
}
