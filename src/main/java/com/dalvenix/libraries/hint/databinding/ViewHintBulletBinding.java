/*
 * Inflates a bullet view into a given parent and binds it, checking each required child before the
 * binding is built. inflate attaches the new views to parent, then looks up four ids in a fixed
 * order. The first id not found ends the block, and its resource name goes into a
 * NullPointerException.
 */
package com.dalvenix.libraries.hint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewHintBulletBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView value;

  public ViewHintBulletBinding(@NonNull View rootView, @NonNull ImageView icon,
      @NonNull TextView label, @NonNull TextView value) {
    this.rootView = rootView;
    this.label = label;
    this.icon = icon;
    this.value = value;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHintBulletBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(2131558849, parent);
    int id;
    // id is set before each lookup, so after a break it holds the id that was not found.
    missingId: {
      id = 2131362213;
      TextView label = ViewBindings.findChildViewById(parent, 2131362213);
      if (label == null) {
        break missingId;
      }

      id = 2131362218;
      // This child must exist but is not kept in the binding.
      if (ViewBindings.findChildViewById(parent, 2131362218) == null) {
        break missingId;
      }

      id = 2131362597;
      ImageView icon = ViewBindings.findChildViewById(parent, 2131362597);
      if (icon == null) {
        break missingId;
      }

      id = 2131363117;
      TextView value = ViewBindings.findChildViewById(parent, 2131363117);
      if (value == null) {
        break missingId;
      }

      // parent, not a separate inflated view, becomes the binding's root.
      return new ViewHintBulletBinding(parent, icon, label, value);
    }
    String missingId = parent.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
