/*
 * Binds the add-new-card view, a LinearLayout root with description and title text and an add
 * button, and checks that all three children exist. The lookups run in that order, and the first
 * missing one ends binding with an exception.
 */
package com.dalvenix.features.cards.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.cards.R;

public final class ViewAddNewCardBinding implements ViewBinding {
  public final LinearLayout root;

  public final TextView descriptionText;

  public final TextView titleText;

  /**
   * Typed as a plain View, so the button may be any view class in the layout.
   */
  public final View addNewCardButton;

  public ViewAddNewCardBinding(LinearLayout root, TextView descriptionText,
      TextView titleText, View addNewCardButton) {
    this.root = root;
    this.descriptionText = descriptionText;
    this.titleText = titleText;
    this.addNewCardButton = addNewCardButton;
  }

  public static ViewAddNewCardBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.addNewCardButton;
      View addNewCardButton = ViewBindings.findChildViewById(rootView, id);
      if (addNewCardButton == null) {
        break missingId;
      }
      return new ViewAddNewCardBinding((LinearLayout) rootView, descriptionText, titleText, addNewCardButton);
    }
    // Reached only through break, when id holds the id whose lookup returned null; getResourceName
    // turns it into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
