/*
 * Binds a button layout that has a LinearLayout root and one text label. Both inflate overloads
 * build the view tree and pass it to bind, which casts the root and finds the label by id. The
 * attach flag decides whether the new root is also added to the given parent.
 */
package com.dalvenix.features.aircashcards.databinding;

import com.dalvenix.features.aircashcards.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Views of add_to_googlepay_button. */
public final class AddToGooglepayButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addToGooglePayText;

  private AddToGooglepayButtonBinding(@NonNull LinearLayout rootView, @NonNull TextView addToGooglePayText) {
    this.rootView = rootView;
    this.addToGooglePayText = addToGooglePayText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddToGooglepayButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddToGooglepayButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent shape the layout params without attaching the view; attachment
    // happens only in the next step.
    View root = inflater.inflate(R.layout.add_to_googlepay_button, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static AddToGooglepayButtonBinding bind(@NonNull View rootView) {
    // findChildViewById searches below rootView and returns null rather than throwing when the id
    // is missing.
    return new AddToGooglepayButtonBinding((LinearLayout) rootView,
        ViewBindings.<TextView>findChildViewById(rootView, R.id.addToGooglePayText));
  }
}
