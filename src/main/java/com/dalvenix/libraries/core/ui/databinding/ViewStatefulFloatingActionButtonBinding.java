/*
 * Holds the views of the stateful floating action button: its label, round card, icon, loading
 * indicator and text. Only the constructor fills it, so a caller passes in views it has already
 * found, and getRoot returns the group given there.
 */
package com.dalvenix.libraries.core.ui.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import com.dalvenix.libraries.core.ui.CircleCardView;
import com.google.android.material.textview.MaterialTextView;

/** Views of view_stateful_floating_action_button. */
public final class ViewStatefulFloatingActionButtonBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final MaterialTextView label;

  @NonNull
  public final CircleCardView card;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final TextView text;

  /**
   * Each argument is stored as given; nothing here checks that the views sit under rootView.
   */
  public ViewStatefulFloatingActionButtonBinding(@NonNull ViewGroup rootView, @NonNull MaterialTextView label, @NonNull CircleCardView card, @NonNull AppCompatImageView icon, @NonNull ProgressBar loadingIndicator, @NonNull TextView text) {
    this.rootView = rootView;
    this.label = label;
    this.card = card;
    this.icon = icon;
    this.loadingIndicator = loadingIndicator;
    this.text = text;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }
}
