/*
 * Gives typed access to the view_verification_rejected_details layout, a LinearLayout root holding
 * a single cardDeliveryButton. inflate builds the layout detached, adds it to a parent on request
 * and calls bind, which finds the button by id under the root and stores both views in final
 * fields.
 */
package com.dalvenix.features.aircashcards.databinding;

import com.dalvenix.features.aircashcards.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Views of view_verification_rejected_details. */
public final class ViewVerificationRejectedDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cardDeliveryButton;

  private ViewVerificationRejectedDetailsBinding(@NonNull LinearLayout rootView, @NonNull Button cardDeliveryButton) {
    this.rootView = rootView;
    this.cardDeliveryButton = cardDeliveryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVerificationRejectedDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVerificationRejectedDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root instead of the parent.
    View root = inflater.inflate(R.layout.view_verification_rejected_details, parent, false);
    // Fails when attachToParent is true but parent is null.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static ViewVerificationRejectedDetailsBinding bind(@NonNull View rootView) {
    return new ViewVerificationRejectedDetailsBinding((LinearLayout) rootView,
        ViewBindings.<Button>findChildViewById(rootView, R.id.cardDeliveryButton));
  }
}
