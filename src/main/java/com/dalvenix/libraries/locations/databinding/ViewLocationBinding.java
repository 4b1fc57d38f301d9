/*
 * Holds direct references to the views of a location layout so callers skip repeated lookups. bind
 * finds image, countryText and infoLayout once under the given root and passes them to the private
 * constructor; getRoot returns that root as a LinearLayout.
 */
package com.dalvenix.libraries.locations.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.dalvenix.libraries.locations.R;

public final class ViewLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView countryText;

  @NonNull
  public final View infoLayout;

  private ViewLocationBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull TextView countryText, @NonNull View infoLayout) {
    this.rootView = rootView;
    this.image = image;
    this.countryText = countryText;
    this.infoLayout = infoLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLocationBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException unless rootView is a LinearLayout; findViewById also
    // matches rootView itself, not only its descendants.
    return new ViewLocationBinding((LinearLayout) rootView, rootView.findViewById(R.id.image),
        rootView.findViewById(R.id.countryText), rootView.findViewById(R.id.infoLayout));
  }
}
