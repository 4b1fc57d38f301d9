/*
 * Gives typed access to the view_new_card_details layout: two message TextViews and two Buttons
 * under a LinearLayout root. inflate builds the layout detached, attaches it to a parent only on
 * request and passes the root to bind, which finds the four children by id and gives them to the
 * private constructor. The cardDeliveryButton id also appears in the in-delivery and
 * verification-rejected bindings, and each binding finds it under its own root.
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

/** Views of view_new_card_details. */
public final class ViewNewCardDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView info1Message;

  @NonNull
  public final TextView info2Message;

  @NonNull
  public final Button cardDeliveryButton;

  @NonNull
  public final Button orderCardButton;

  private ViewNewCardDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView info1Message, @NonNull TextView info2Message, @NonNull Button cardDeliveryButton, @NonNull Button orderCardButton) {
    this.rootView = rootView;
    this.info1Message = info1Message;
    this.info2Message = info2Message;
    this.cardDeliveryButton = cardDeliveryButton;
    this.orderCardButton = orderCardButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNewCardDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNewCardDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the result the layout root; the parent, if any, only supplies layout params.
    View root = inflater.inflate(R.layout.view_new_card_details, parent, false);
    // A null parent with attachToParent true fails here.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static ViewNewCardDetailsBinding bind(@NonNull View rootView) {
    // Requires rootView to be a LinearLayout.
    return new ViewNewCardDetailsBinding((LinearLayout) rootView,
        ViewBindings.<TextView>findChildViewById(rootView, R.id.info1Message),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.info2Message),
        ViewBindings.<Button>findChildViewById(rootView, R.id.cardDeliveryButton),
        ViewBindings.<Button>findChildViewById(rootView, R.id.orderCardButton));
  }
}
