/*
 * Collects the views of the small service card: a placeholder frame, the service image, its name
 * and a FavoriteButton from the core UI library, all under a ConstraintLayout. inflate builds
 * R.layout.list_item_service_small_card and passes it to bind. bind finds each of the four
 * children by id and builds the holder.
 */
package com.dalvenix.features.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.services.R;
import com.dalvenix.libraries.core.ui.favoritebutton.FavoriteButton;

/** Views of list_item_service_small_card. */
public final class ListItemServiceSmallCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout imagePlaceholder;

  @NonNull
  public final ImageView serviceImage;

  @NonNull
  public final TextView serviceName;

  @NonNull
  public final FavoriteButton favoriteButton;

  public ListItemServiceSmallCardBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout imagePlaceholder, @NonNull ImageView serviceImage, @NonNull TextView serviceName, @NonNull FavoriteButton favoriteButton) {
    this.rootView = rootView;
    this.imagePlaceholder = imagePlaceholder;
    this.serviceImage = serviceImage;
    this.serviceName = serviceName;
    this.favoriteButton = favoriteButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemServiceSmallCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemServiceSmallCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout parameters here. The view joins the parent in the
    // next step, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_service_small_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemServiceSmallCardBinding bind(@NonNull View rootView) {
    // The root is cast before any child is looked up, so a view that is not a ConstraintLayout
    // fails with ClassCastException. The four lookups run in the order of the constructor's
    // parameters.
    return new ListItemServiceSmallCardBinding((ConstraintLayout) rootView,
        ViewBindings.<FrameLayout>findChildViewById(rootView, R.id.imagePlaceholder),
        ViewBindings.<ImageView>findChildViewById(rootView, R.id.serviceImage),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.serviceName),
        ViewBindings.<FavoriteButton>findChildViewById(rootView, R.id.favoriteButton));
  }
}
