/*
 * Holds the views of the parking quantity block: a label, a RecyclerView of parking durations,
 * decrement and increment images around a quantity label, and a price label, all in a LinearLayout
 * root. inflate builds R.layout.view_parking_quantity and calls bind. bind finds these six
 * children by id and builds the holder.
 */
package com.dalvenix.features.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.services.R;

/** Views of view_parking_quantity. */
public final class ViewParkingQuantityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chooseParkingLabel;

  @NonNull
  public final RecyclerView parkingDurationsList;

  @NonNull
  public final ImageView decrementTicket;

  @NonNull
  public final TextView quantityLabel;

  @NonNull
  public final ImageView incrementTicket;

  @NonNull
  public final TextView priceLabel;

  /**
   * decrementTicket and incrementTicket are both ImageView and the three labels are all TextView,
   * so only argument order tells them apart. bind must follow that order.
   */
  public ViewParkingQuantityBinding(@NonNull LinearLayout rootView, @NonNull TextView chooseParkingLabel, @NonNull RecyclerView parkingDurationsList, @NonNull ImageView decrementTicket, @NonNull TextView quantityLabel, @NonNull ImageView incrementTicket, @NonNull TextView priceLabel) {
    this.rootView = rootView;
    this.chooseParkingLabel = chooseParkingLabel;
    this.parkingDurationsList = parkingDurationsList;
    this.decrementTicket = decrementTicket;
    this.quantityLabel = quantityLabel;
    this.incrementTicket = incrementTicket;
    this.priceLabel = priceLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewParkingQuantityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewParkingQuantityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent, the LinearLayout root gets layout parameters of that parent's type. With
    // attachToParent true it is then added, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_parking_quantity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewParkingQuantityBinding bind(@NonNull View rootView) {
    // Each lookup searches only below the root. A root that is not a LinearLayout fails the cast
    // before any child is looked up.
    return new ViewParkingQuantityBinding((LinearLayout) rootView,
        ViewBindings.<TextView>findChildViewById(rootView, R.id.chooseParkingLabel),
        ViewBindings.<RecyclerView>findChildViewById(rootView, R.id.parkingDurationsList),
        ViewBindings.<ImageView>findChildViewById(rootView, R.id.decrementTicket),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.quantityLabel),
        ViewBindings.<ImageView>findChildViewById(rootView, R.id.incrementTicket),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.priceLabel));
  }
}
