/*
 * Binds the hint's instruction text, image and container below a root view.
 */
package com.dalvenix.libraries.hint.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.dalvenix.libraries.hint.R;

/**
 * The root may be any View and is a public field; bind uses findViewById, which also checks the
 * root itself, so a root carrying one of these ids would be returned as that view.
 */
public final class ViewInstructionsBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView text;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout container;

  public ViewInstructionsBinding(@NonNull View rootView, @NonNull TextView text,
      @NonNull ImageView image, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.text = text;
    this.image = image;
    this.container = container;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInstructionsBinding bind(@NonNull View rootView) {
    return new ViewInstructionsBinding(rootView, rootView.findViewById(R.id.text),
        rootView.findViewById(R.id.image), rootView.findViewById(R.id.container));
  }
}
