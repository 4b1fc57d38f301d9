/*
 * Binds a layout with a toolbar, two EditTexts for a name and a code, and an add button under a
 * LinearLayout root. Whichever way the binding is created, the root passes through bind, which
 * resolves the four child views and hands them, with the root, to the constructor.
 */
package com.dalvenix.features.loyalty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.loyalty.R;
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar;

/** Views of activity_other_loyalty_card. */
public final class ActivityOtherLoyaltyCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppToolbar toolbar;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final Button addButton;

  public ActivityOtherLoyaltyCardBinding(@NonNull LinearLayout rootView, @NonNull AppToolbar toolbar, @NonNull EditText nameInput, @NonNull EditText codeInput, @NonNull Button addButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.nameInput = nameInput;
    this.codeInput = codeInput;
    this.addButton = addButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOtherLoyaltyCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree. Nothing is added to any container, and the root has no LayoutParams
    // until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtherLoyaltyCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_other_loyalty_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtherLoyaltyCardBinding bind(@NonNull View rootView) {
    // The two EditTexts share a type, so only their ids tell them apart. Swapping the two ids in
    // the layout would silently swap nameInput and codeInput.
    return new ActivityOtherLoyaltyCardBinding((LinearLayout) rootView,
        ViewBindings.<AppToolbar>findChildViewById(rootView, R.id.toolbar),
        ViewBindings.<EditText>findChildViewById(rootView, R.id.nameInput),
        ViewBindings.<EditText>findChildViewById(rootView, R.id.codeInput),
        ViewBindings.<Button>findChildViewById(rootView, R.id.addButton));
  }
}
