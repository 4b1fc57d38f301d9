/*
 * Binds a LinearLayout with a code EditText, scan and add buttons, and a ProgressBar. The
 * two-argument inflate always attaches. It forwards to the three-argument form with true, which
 * inflates detached, adds the root to parent and then binds. The binding's root is therefore the
 * inflated LinearLayout, now a child of parent, and not parent itself.
 */
package com.dalvenix.features.loyalty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.loyalty.R;

/** Views of view_add_card_manually. */
public final class ViewAddCardManuallyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final Button scanButton;

  @NonNull
  public final Button addButton;

  @NonNull
  public final ProgressBar progressBar;

  public ViewAddCardManuallyBinding(@NonNull LinearLayout rootView, @NonNull EditText codeInput, @NonNull Button scanButton, @NonNull Button addButton, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.codeInput = codeInput;
    this.scanButton = scanButton;
    this.addButton = addButton;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAddCardManuallyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAddCardManuallyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException. The two-argument inflate always passes true.
    View root = inflater.inflate(R.layout.view_add_card_manually, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent, attached to it, as the view that calls it expects. */
  @NonNull
  public static ViewAddCardManuallyBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ViewAddCardManuallyBinding bind(@NonNull View rootView) {
    // scanButton and addButton share a type, so the ids alone decide which Button each field gets.
    return new ViewAddCardManuallyBinding((LinearLayout) rootView,
        ViewBindings.<EditText>findChildViewById(rootView, R.id.codeInput),
        ViewBindings.<Button>findChildViewById(rootView, R.id.scanButton),
        ViewBindings.<Button>findChildViewById(rootView, R.id.addButton),
        ViewBindings.<ProgressBar>findChildViewById(rootView, R.id.progressBar));
  }
}
