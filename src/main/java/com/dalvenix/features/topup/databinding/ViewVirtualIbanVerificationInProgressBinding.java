/*
 * Binds a LinearLayout-rooted layout with one text view, giving callers the text view as a public
 * field and the root through getRoot. inflate creates the views and passes the root to bind, which
 * does the id lookup.
 */
package com.dalvenix.features.topup.databinding;

import com.dalvenix.features.topup.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Views of view_virtual_iban_verification_in_progress. */
public final class ViewVirtualIbanVerificationInProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  private ViewVirtualIbanVerificationInProgressBinding(@NonNull LinearLayout rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVirtualIbanVerificationInProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is neither attached to a parent nor given layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVirtualIbanVerificationInProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, shapes the root's layout params, but false stops the inflater from
    // returning the parent in place of the root.
    View root = inflater.inflate(R.layout.view_virtual_iban_verification_in_progress, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static ViewVirtualIbanVerificationInProgressBinding bind(@NonNull View rootView) {
    // The cast requires a LinearLayout root; any other type throws ClassCastException.
    return new ViewVirtualIbanVerificationInProgressBinding((LinearLayout) rootView,
        ViewBindings.<TextView>findChildViewById(rootView, R.id.textView));
  }
}
