/*
 * Binds the card image, overlay image and four texts for name, number, expiry label and expiry
 * date, all found among the children of the given root.
 */
package com.dalvenix.libraries.cardactions.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.libraries.cardactions.R;

/** Views of view_card (a merge layout: its root is the view it is inflated into). */
public final class ViewCardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivCardImage;

  @NonNull
  public final ImageView ivOverlay;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView cardNumber;

  @NonNull
  public final TextView expiryDateLabel;

  @NonNull
  public final TextView expiryDate;

  private ViewCardBinding(@NonNull View rootView, @NonNull ImageView ivCardImage, @NonNull ImageView ivOverlay, @NonNull TextView name, @NonNull TextView cardNumber, @NonNull TextView expiryDateLabel, @NonNull TextView expiryDate) {
    this.rootView = rootView;
    this.ivCardImage = ivCardImage;
    this.ivOverlay = ivOverlay;
    this.name = name;
    this.cardNumber = cardNumber;
    this.expiryDateLabel = expiryDateLabel;
    this.expiryDate = expiryDate;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * bind must run after the layout has been merged into rootView, since lookups only see views
   * already among its children.
   */
  @NonNull
  public static ViewCardBinding bind(@NonNull View rootView) {
    // The root is not cast, as it is the host view; findChildViewById returns null for every field
    // when the root is not a ViewGroup, and otherwise searches each direct child and its
    // descendants, so views the merge placed straight into the host are found.
    return new ViewCardBinding(rootView,
        ViewBindings.<ImageView>findChildViewById(rootView, R.id.ivCardImage),
        ViewBindings.<ImageView>findChildViewById(rootView, R.id.ivOverlay),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.name),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.cardNumber),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.expiryDateLabel),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.expiryDate));
  }
}
