/*
 * Binds the generic error ConstraintLayout and keeps one TextView and a retry Button. bind first
 * checks that ten numeric ids each resolve to a view under the root. If any does not, it throws
 * with the missing id's resource name. The binding is built only after all ten checks pass.
 */
package com.dalvenix.features.profileverification.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewLoginVerificationGenericErrorBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView textView;

  public final Button retryButton;

  public ViewLoginVerificationGenericErrorBinding(ConstraintLayout rootView,
      TextView textView, Button retryButton) {
    this.rootView = rootView;
    this.textView = textView;
    this.retryButton = retryButton;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ViewLoginVerificationGenericErrorBinding bind(View rootView) {
    // Looks up the required child views; the first missing id is reported.
    int id;
    // A break leaves this block with id still holding the lookup that failed, skipping the return
    // and reaching the throw below. For example, if the first two ids resolve and 2131362512 does
    // not, the message names that id's resource.
    missingId: {
      id = 2131362140;
      if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131362208;
      if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131362512;
      if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131362513;
      if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131363039;
      // Of the ten checked views, only this one is kept and passed to the constructor as textView.
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = 2131363114;
      if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131363115;
      if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131363289;
      if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131363290;
      if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      id = 2131363399;
      if ((TextView) ViewBindings.findChildViewById(rootView, id) == null) {
        break missingId;
      }

      // retryButton is looked up last and is not checked, so it can be null even when every
      // required id was found.
      return new ViewLoginVerificationGenericErrorBinding((ConstraintLayout) rootView, textView,
          ViewBindings.<Button>findChildViewById(rootView, com.dalvenix.features.profileverification.R.id.retryButton));
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
