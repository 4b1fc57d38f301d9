/*
 * Holds the four views of one contact-filter list row: two icons, an initials view and a title,
 * each found once by id from the inflated root.
 */
package com.dalvenix.features.transactions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalvenix.features.transactions.R;
import com.dalvenix.libraries.core.ui.ContactInitialsView;

public final class ListItemContactFilterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView dalvenixAllContactsIcon;

  @NonNull
  public final ContactInitialsView initialsView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView dalvenixContactIcon;

  private ListItemContactFilterBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.dalvenixAllContactsIcon = rootView.findViewById(R.id.dalvenixAllContactsIcon);
    this.initialsView = rootView.findViewById(R.id.initialsView);
    this.title = rootView.findViewById(R.id.title);
    this.dalvenixContactIcon = rootView.findViewById(R.id.dalvenixContactIcon);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemContactFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent goes straight to LayoutInflater, which returns the parent instead of the row
    // when it is true and parent is non-null; the constructor then stores and searches the parent,
    // so the row's own root is kept only when it is false or parent is null.
    return new ListItemContactFilterBinding(inflater.inflate(R.layout.list_item_contact_filter, parent, attachToParent));
  }
}
