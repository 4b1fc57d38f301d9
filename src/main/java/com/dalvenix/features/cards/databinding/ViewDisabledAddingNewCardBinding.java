/*
 * Binds a ConstraintLayout root and its description text, and refuses to bind unless a second text
 * view is also present.
 */
package com.dalvenix.features.cards.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewDisabledAddingNewCardBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final TextView descriptionText;

  public ViewDisabledAddingNewCardBinding(ConstraintLayout root,
      TextView descriptionText) {
    this.root = root;
    this.descriptionText = descriptionText;
  }

  public static ViewDisabledAddingNewCardBinding bind(View rootView) {
    int id;
    missingId: {
      // As in the other bindings here, id is set before each lookup so that the failure message
      // names whichever view was absent.
      id = 2131362289;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // Required in the layout, but not kept in the binding.
      id = 2131363294;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // Only descriptionText is kept, and the cast fails if the root is not a ConstraintLayout.
      return new ViewDisabledAddingNewCardBinding((ConstraintLayout) rootView, descriptionText);
    }
    // getResourceName turns the failing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
