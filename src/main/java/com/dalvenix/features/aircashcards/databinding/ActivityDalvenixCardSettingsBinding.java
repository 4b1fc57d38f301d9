/*
 * Holds the toolbar, card image, card number hint, card number, card name, and the name and limits
 * buttons of the card settings layout, under a LinearLayout root. The inflate overloads pass the
 * inflated root to bind, which finds each child by id and hands them to the private constructor.
 */
package com.dalvenix.features.aircashcards.databinding;

import com.dalvenix.features.aircashcards.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dalvenix.libraries.core.ui.toolbar.AppToolbarDefault;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Views of activity_dalvenix_card_settings. */
public final class ActivityDalvenixCardSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppToolbarDefault toolbar;

  @NonNull
  public final ImageView imageViewCardImage;

  @NonNull
  public final TextView textViewCardNumberHint;

  @NonNull
  public final TextView textViewCardNumber;

  @NonNull
  public final TextView textViewCardName;

  @NonNull
  public final Button nameButton;

  @NonNull
  public final Button limitsButton;

  /**
   * The three TextView parameters share a type, and so do the two Button parameters. Their order
   * must match the order bind passes them in, or the fields get the wrong views.
   */
  private ActivityDalvenixCardSettingsBinding(@NonNull LinearLayout rootView, @NonNull AppToolbarDefault toolbar, @NonNull ImageView imageViewCardImage, @NonNull TextView textViewCardNumberHint, @NonNull TextView textViewCardNumber, @NonNull TextView textViewCardName, @NonNull Button nameButton, @NonNull Button limitsButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.imageViewCardImage = imageViewCardImage;
    this.textViewCardNumberHint = textViewCardNumberHint;
    this.textViewCardNumber = textViewCardNumber;
    this.textViewCardName = textViewCardName;
    this.nameButton = nameButton;
    this.limitsButton = limitsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching, so the view has neither a
   * parent nor layout parameters taken from one.
   */
  @NonNull
  public static ActivityDalvenixCardSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is false so that inflate returns the layout's root rather than parent. The root
   * is then added to parent only when attachToParent is true.
   */
  @NonNull
  public static ActivityDalvenixCardSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dalvenix_card_settings, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  /**
   * The cast requires a LinearLayout root; findChildViewById looks only below rootView and returns
   * null for a missing id.
   */
  @NonNull
  public static ActivityDalvenixCardSettingsBinding bind(@NonNull View rootView) {
    return new ActivityDalvenixCardSettingsBinding((LinearLayout) rootView,
        ViewBindings.<AppToolbarDefault>findChildViewById(rootView, R.id.toolbar),
        ViewBindings.<ImageView>findChildViewById(rootView, R.id.imageViewCardImage),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.textViewCardNumberHint),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.textViewCardNumber),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.textViewCardName),
        ViewBindings.<Button>findChildViewById(rootView, R.id.nameButton),
        ViewBindings.<Button>findChildViewById(rootView, R.id.limitsButton));
  }
}
