/*
 * Binds an existing view whose single required TextView child is found by a raw id, and throws
 * when that child is absent.
 */
package com.dalvenix.features.services.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewCityZoneBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView textView;

  public ViewCityZoneBinding(@NonNull View rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCityZoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is not cast, so any View is accepted. A root that is not a ViewGroup has no
      // children, though, and the lookup then returns null.
      TextView textView = ViewBindings.findChildViewById(rootView, 2131363274);
      if (textView == null) {
        id = 2131363274;
        break missingId;
      }
      return new ViewCityZoneBinding(rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
