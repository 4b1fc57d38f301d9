/*
 * Binds an email entry layout. inflate creates the tree from fragment_enter_email, and bind casts
 * its root to ConstraintLayout and finds the TextInputView stored under emailInput. The
 * one-argument inflate uses no parent and never attaches.
 */
package com.dalvenix.features.recoveraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.libraries.core.ui.input.TextInputView;

/** Views of fragment_enter_email. */
public final class FragmentEnterEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextInputView emailInput;

  public FragmentEnterEmailBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextInputView emailInput) {
    this.rootLayout = rootLayout;
    this.emailInput = emailInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentEnterEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnterEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout parameters here; the view is added to it by hand below when
    // attachToParent is true, which fails on a null parent.
    View root = inflater.inflate(R.layout.fragment_enter_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnterEmailBinding bind(@NonNull View rootView) {
    // A root of any other type than ConstraintLayout throws ClassCastException.
    return new FragmentEnterEmailBinding((ConstraintLayout) rootView,
        ViewBindings.<TextInputView>findChildViewById(rootView, R.id.emailInput));
  }
}
