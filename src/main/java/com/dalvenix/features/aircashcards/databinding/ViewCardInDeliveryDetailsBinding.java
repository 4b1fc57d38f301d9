/*
 * Gives typed access to the view_card_in_delivery_details layout: its LinearLayout root, the
 * messageSecondary text and cardDeliveryButton. inflate builds the layout detached, adds it to a
 * parent on request and passes the root to bind, which finds both children by id and builds the
 * binding through the private constructor.
 */
package com.dalvenix.features.aircashcards.databinding;

import com.dalvenix.features.aircashcards.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Views of view_card_in_delivery_details. */
public final class ViewCardInDeliveryDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageSecondary;

  @NonNull
  public final Button cardDeliveryButton;

  private ViewCardInDeliveryDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView messageSecondary, @NonNull Button cardDeliveryButton) {
    this.rootView = rootView;
    this.messageSecondary = messageSecondary;
    this.cardDeliveryButton = cardDeliveryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardInDeliveryDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCardInDeliveryDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root that bind casts; a
    // given parent only provides layout params.
    View root = inflater.inflate(R.layout.view_card_in_delivery_details, parent, false);
    // A null parent with attachToParent true fails here.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static ViewCardInDeliveryDetailsBinding bind(@NonNull View rootView) {
    // The cast requires rootView to be a LinearLayout.
    return new ViewCardInDeliveryDetailsBinding((LinearLayout) rootView,
        ViewBindings.<TextView>findChildViewById(rootView, R.id.messageSecondary),
        ViewBindings.<Button>findChildViewById(rootView, R.id.cardDeliveryButton));
  }
}
