// View binding for layout/item_contact.xml, in the form that the Android Gradle Plugin generates (nothing generates it in this build).
package com.dalvenix.libraries.phoneinput.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.libraries.core.ui.ContactInitialsView;
import com.dalvenix.libraries.phoneinput.R;

/**
 * Holds one contact row's views: the initials view, the name text and an icon; each inflate call
 * builds a fresh row and its own binding.
 */
public final class ItemContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ContactInitialsView contactInitials;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final ImageView dalvenixContactIcon;

  private ItemContactBinding(@NonNull LinearLayout rootView, @NonNull ContactInitialsView contactInitials, @NonNull TextView contactName, @NonNull ImageView dalvenixContactIcon) {
    this.rootView = rootView;
    this.contactInitials = contactInitials;
    this.contactName = contactName;
    this.dalvenixContactIcon = dalvenixContactIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the row layout parameters from parent
    // without adding it; the flag below adds it only when asked.
    View root = inflater.inflate(R.layout.item_contact, parent, false);
    // When true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup and read only after the block, where it names the view
    // that was absent.
    int id;
    missingId: {
      id = R.id.contactInitials;
      // Null means no child subtree of rootView has this ID; rootView's own ID is not checked.
      ContactInitialsView contactInitials = ViewBindings.findChildViewById(rootView, id);
      if (contactInitials == null) {
        break missingId;
      }

      id = R.id.contactName;
      TextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.dalvenixContactIcon;
      ImageView dalvenixContactIcon = ViewBindings.findChildViewById(rootView, id);
      if (dalvenixContactIcon == null) {
        break missingId;
      }

      // The cast happens only after all three views are found, so a non-LinearLayout root with all
      // views present throws ClassCastException here, not the missing-view error.
      return new ItemContactBinding((LinearLayout) rootView, contactInitials, contactName, dalvenixContactIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
