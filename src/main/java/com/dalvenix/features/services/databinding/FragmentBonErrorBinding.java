/*
 * Inflates fragment_bon_error and holds typed references to its LinearLayout root and five
 * descendants: two TextViews, an ImageButton and two Buttons, each resolved by id once in bind.
 */
package com.dalvenix.features.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.services.R;

/** Views of fragment_bon_error. */
public final class FragmentBonErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView errorCode;

  @NonNull
  public final ImageButton copyIcon;

  @NonNull
  public final TextView explanation;

  @NonNull
  public final Button transactionDetails;

  @NonNull
  public final Button dismissDialog;

  /**
   * The constructor order matches bind. errorCode and explanation are both TextViews, and
   * transactionDetails and dismissDialog are both Buttons, so a swapped pair would compile and
   * bind the wrong views.
   */
  public FragmentBonErrorBinding(@NonNull LinearLayout rootView, @NonNull TextView errorCode, @NonNull ImageButton copyIcon, @NonNull TextView explanation, @NonNull Button transactionDetails, @NonNull Button dismissDialog) {
    this.rootView = rootView;
    this.errorCode = errorCode;
    this.copyIcon = copyIcon;
    this.explanation = explanation;
    this.transactionDetails = transactionDetails;
    this.dismissDialog = dismissDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBonErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching; the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBonErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater hands back the LinearLayout root, not the parent, for
    // bind to cast. Attaching happens below only on request.
    View root = inflater.inflate(R.layout.fragment_bon_error, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBonErrorBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the view is not a LinearLayout; the cast is evaluated before
    // the child lookups.
    return new FragmentBonErrorBinding((LinearLayout) rootView,
        ViewBindings.<TextView>findChildViewById(rootView, R.id.errorCode),
        ViewBindings.<ImageButton>findChildViewById(rootView, R.id.copyIcon),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.explanation),
        ViewBindings.<Button>findChildViewById(rootView, R.id.transactionDetails),
        ViewBindings.<Button>findChildViewById(rootView, R.id.dismissDialog));
  }
}
