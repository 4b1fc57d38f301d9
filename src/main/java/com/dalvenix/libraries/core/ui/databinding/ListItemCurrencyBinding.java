/*
 * Binds an existing currency row and exposes its code text, name text and circular icon. bind
 * checks the three children in a fixed order inside a labeled block, and id always holds the ID
 * being checked. On the first missing child the break leaves the block, and that ID's resource
 * name goes into a NullPointerException.
 */
package com.dalvenix.libraries.core.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvenix.libraries.core.ui.CircleImageView;

public final class ListItemCurrencyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView codeText;

  @NonNull
  public final CircleImageView iconImage;

  @NonNull
  public final TextView nameText;

  public ListItemCurrencyBinding(@NonNull LinearLayout rootView, @NonNull TextView codeText,
      @NonNull TextView nameText, @NonNull CircleImageView iconImage) {
    this.rootView = rootView;
    this.codeText = codeText;
    this.nameText = nameText;
    this.iconImage = iconImage;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCurrencyBinding bind(@NonNull View rootView) {
    // Declared outside the block so its last value is still there after a break.
    int id;
    missingId: {
      id = 2131362249;
      TextView codeText = ViewBindings.findChildViewById(rootView, id);
      if (codeText == null) {
        break missingId;
      }

      id = 2131362343;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131362526;
      CircleImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; rootView must itself be a LinearLayout or the
      // cast throws ClassCastException.
      return new ListItemCurrencyBinding((LinearLayout) rootView, codeText, nameText, iconImage);
    }
    // Example: if the code and name texts are found but the icon is not, id still holds
    // 2131362526, so that resource's name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
