/*
 * Keeps typed references to the views of a partnership card: two images, three texts and a
 * secondary action button under a ConstraintLayout root. Both inflate overloads create
 * R.layout.list_item_partnership_card and delegate to bind. bind resolves every child by id and
 * constructs the holder. The one-argument form inflates with no parent.
 */
package com.dalvenix.features.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.services.R;

/** Views of list_item_partnership_card. */
public final class ListItemPartnershipCardBinding implements ViewBinding {
  /**
   * getRoot hands this out as a ConstraintLayout, so callers get that type without casting.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView partnerImage;

  @NonNull
  public final ImageView partnerIcon;

  @NonNull
  public final TextView partnerTitle;

  @NonNull
  public final TextView partnerTag;

  @NonNull
  public final TextView cashBackLabel;

  @NonNull
  public final Button secondaryAction;

  public ListItemPartnershipCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView partnerImage, @NonNull ImageView partnerIcon, @NonNull TextView partnerTitle, @NonNull TextView partnerTag, @NonNull TextView cashBackLabel, @NonNull Button secondaryAction) {
    this.rootView = rootView;
    this.partnerImage = partnerImage;
    this.partnerIcon = partnerIcon;
    this.partnerTitle = partnerTitle;
    this.partnerTag = partnerTag;
    this.cashBackLabel = cashBackLabel;
    this.secondaryAction = secondaryAction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPartnershipCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPartnershipCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent, the root takes its layout parameters from it. With attachToParent true, the
    // root is added as the parent's last child, and a null parent then throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.list_item_partnership_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPartnershipCardBinding bind(@NonNull View rootView) {
    // Each id is looked up below the root, so an id placed on the root itself would not be found
    // here.
    return new ListItemPartnershipCardBinding((ConstraintLayout) rootView,
        ViewBindings.<ImageView>findChildViewById(rootView, R.id.partnerImage),
        ViewBindings.<ImageView>findChildViewById(rootView, R.id.partnerIcon),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.partnerTitle),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.partnerTag),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.cashBackLabel),
        ViewBindings.<Button>findChildViewById(rootView, R.id.secondaryAction));
  }
}
