/*
 * Only a holder: the root, the icon and the content and title texts are stored as given to the
 * constructor and returned unchanged. getRoot is typed as a plain View.
 */
package com.dalvenix.features.services.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Views of list_item_service_big_card, which ServiceBigCardView inflates into itself and binds by hand. */
public final class ListItemServiceBigCardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView title;

  /**
   * Nothing is looked up here, so the caller must pass each view in its matching position.
   */
  public ListItemServiceBigCardBinding(@NonNull View rootView, @NonNull ImageView icon, @NonNull TextView content,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.content = content;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
