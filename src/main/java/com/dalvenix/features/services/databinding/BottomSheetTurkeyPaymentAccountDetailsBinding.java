/*
 * Inflates bottom_sheet_turkey_payment_account_details and holds typed references to its
 * LinearLayout root and nine descendants, among them two TextInputViews, a NestedScrollView and
 * two Buttons. Both inflate overloads end in bind, which resolves each view by id once and passes
 * them to the constructor.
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

/** Views of bottom_sheet_turkey_payment_account_details. */
public final class BottomSheetTurkeyPaymentAccountDetailsBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; no public field refers to the root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout topConstraint;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextInputView nameInput;

  @NonNull
  public final TextInputView ibanInput;

  @NonNull
  public final FrameLayout buttonFrame;

  @NonNull
  public final Button delete;

  @NonNull
  public final Button confirmButton;

  /**
   * Parameters mirror bind's lookup order. nameInput and ibanInput share a type, as do delete and
   * confirmButton, so exchanging either pair would compile yet wire the wrong views.
   */
  public BottomSheetTurkeyPaymentAccountDetailsBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout topConstraint, @NonNull ImageButton closeButton, @NonNull TextView title, @NonNull NestedScrollView scrollView, @NonNull TextInputView nameInput, @NonNull TextInputView ibanInput, @NonNull FrameLayout buttonFrame, @NonNull Button delete, @NonNull Button confirmButton) {
    this.rootView = rootView;
    this.topConstraint = topConstraint;
    this.closeButton = closeButton;
    this.title = title;
    this.scrollView = scrollView;
    this.nameInput = nameInput;
    this.ibanInput = ibanInput;
    this.buttonFrame = buttonFrame;
    this.delete = delete;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetTurkeyPaymentAccountDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no container layout params apply to the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetTurkeyPaymentAccountDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the layout's root rather than the parent;
    // the parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.bottom_sheet_turkey_payment_account_details, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; otherwise it throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetTurkeyPaymentAccountDetailsBinding bind(@NonNull View rootView) {
    // The cast fails with ClassCastException for a root that is not a LinearLayout; children are
    // searched for below the root.
    return new BottomSheetTurkeyPaymentAccountDetailsBinding((LinearLayout) rootView,
        ViewBindings.<ConstraintLayout>findChildViewById(rootView, R.id.topConstraint),
        ViewBindings.<ImageButton>findChildViewById(rootView, R.id.closeButton),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.title),
        ViewBindings.<NestedScrollView>findChildViewById(rootView, R.id.scrollView),
        ViewBindings.<TextInputView>findChildViewById(rootView, R.id.nameInput),
        ViewBindings.<TextInputView>findChildViewById(rootView, R.id.ibanInput),
        ViewBindings.<FrameLayout>findChildViewById(rootView, R.id.buttonFrame),
        ViewBindings.<Button>findChildViewById(rootView, R.id.delete),
        ViewBindings.<Button>findChildViewById(rootView, R.id.confirmButton));
  }
}
