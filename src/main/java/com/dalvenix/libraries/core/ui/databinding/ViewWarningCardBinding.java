/*
 * Gives access to the warning card's two headline and description pairs after the layout is merged
 * into the card. inflate adds the views to the parent and binds that parent, so getRoot is the
 * card itself; bind finds the four text views by id beneath whichever group it is given.
 */
package com.dalvenix.libraries.core.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Views of view_warning_card, merged into the card. */
public final class ViewWarningCardBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final TextView warningText1;

  @NonNull
  public final TextView warningDescription1;

  @NonNull
  public final TextView warningText2;

  @NonNull
  public final TextView warningDescription2;

  /**
   * The fields pair up by suffix, warningText1 with warningDescription1 and warningText2 with
   * warningDescription2, in the order the constructor takes them.
   */
  public ViewWarningCardBinding(@NonNull ViewGroup rootView, @NonNull TextView warningText1, @NonNull TextView warningDescription1, @NonNull TextView warningText2, @NonNull TextView warningDescription2) {
    this.rootView = rootView;
    this.warningText1 = warningText1;
    this.warningDescription1 = warningDescription1;
    this.warningText2 = warningText2;
    this.warningDescription2 = warningDescription2;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWarningCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.view_warning_card, parent);
    return bind(parent);
  }

  /**
   * A rootView that is not a ViewGroup makes the cast throw ClassCastException before any lookup
   * runs.
   */
  @NonNull
  public static ViewWarningCardBinding bind(@NonNull View rootView) {
    return new ViewWarningCardBinding((ViewGroup) rootView,
        ViewBindings.<TextView>findChildViewById(rootView, R.id.warningText1),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.warningDescription1),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.warningText2),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.warningDescription2));
  }
}
