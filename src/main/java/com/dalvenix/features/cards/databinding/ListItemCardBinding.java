/*
 * Binds a list row: a ConstraintLayout root with title and subtitle text, card and status icons,
 * and an edit button. bind looks each child up in turn and fails on the first one that is absent.
 */
package com.dalvenix.features.cards.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListItemCardBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final TextView titleText;

  public final TextView subtitleText;

  public final ImageView cardIcon;

  public final ImageView statusIcon;

  public final ImageView editButton;

  public ListItemCardBinding(ConstraintLayout root, TextView titleText,
      TextView subtitleText, ImageView cardIcon, ImageView statusIcon, ImageView editButton) {
    this.root = root;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.cardIcon = cardIcon;
    this.statusIcon = statusIcon;
    this.editButton = editButton;
  }

  public static ListItemCardBinding bind(View rootView) {
    int id;
    // Each step stores the id before its lookup, so when a lookup returns null and break leaves
    // this block, id still holds the view that was missing.
    missingId: {
      id = 2131362095;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // For example, if the title is found but this lookup fails, the block ends here with id
      // still set to this value, and the exception names its resource; the later views are never
      // looked up.
      id = 2131362097;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131362099;
      ImageView cardIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardIcon == null) {
        break missingId;
      }

      id = 2131362376;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = com.dalvenix.features.cards.R.id.editButton;
      ImageView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      // Returning from inside the labelled block skips the throw below, and the root must be a
      // ConstraintLayout or the cast fails.
      return new ListItemCardBinding((ConstraintLayout) rootView, titleText, subtitleText,
          cardIcon, statusIcon, editButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
