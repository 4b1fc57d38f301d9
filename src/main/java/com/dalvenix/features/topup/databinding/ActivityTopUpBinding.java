/*
 * Holds the views of the activity_top_up layout so activity code can reach them as fields. Either
 * inflate overload builds the view tree and hands its root to bind. bind looks up each child by id
 * and passes the results to the private constructor in parameter order. The root has to be a
 * LinearLayout. The child under R.id.transactionMethods is wrapped in its own
 * ViewTopUpTransactionMethodsBinding rather than kept as a plain view.
 */
package com.dalvenix.features.topup.databinding;

import com.dalvenix.features.topup.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.libraries.core.ui.PublicStateView;
import com.dalvenix.libraries.core.ui.toolbar.AppToolbarModal;

/** Views of activity_top_up. */
public final class ActivityTopUpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppToolbarModal toolbar;

  /**
   * Built in bind by passing the view found under R.id.transactionMethods to the nested binding's
   * bind, so that included layout's inner views are reached through this object.
   */
  @NonNull
  public final ViewTopUpTransactionMethodsBinding transactionMethods;

  /**
   * A FragmentContainerView, so this slot hosts a fragment rather than a plain group of views.
   */
  @NonNull
  public final FragmentContainerView locationView;

  @NonNull
  public final PublicStateView publicState;

  @NonNull
  public final FrameLayout buttonFrame;

  @NonNull
  public final Button confirmButton;

  /**
   * Reached only through bind. Every field is final, so a binding stays tied to the one view tree
   * it was built from.
   */
  private ActivityTopUpBinding(@NonNull LinearLayout rootView, @NonNull AppToolbarModal toolbar, @NonNull ViewTopUpTransactionMethodsBinding transactionMethods, @NonNull FragmentContainerView locationView, @NonNull PublicStateView publicState, @NonNull FrameLayout buttonFrame, @NonNull Button confirmButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.transactionMethods = transactionMethods;
    this.locationView = locationView;
    this.publicState = publicState;
    this.buttonFrame = buttonFrame;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is wanted. Passing parent still lets
    // the inflater build the root's layout params from it, and the attach happens by hand on the
    // next line.
    View root = inflater.inflate(R.layout.activity_top_up, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static ActivityTopUpBinding bind(@NonNull View rootView) {
    return new ActivityTopUpBinding((LinearLayout) rootView,
        ViewBindings.<AppToolbarModal>findChildViewById(rootView, R.id.toolbar),
        ViewTopUpTransactionMethodsBinding.bind(ViewBindings.findChildViewById(rootView, R.id.transactionMethods)),
        ViewBindings.<FragmentContainerView>findChildViewById(rootView, R.id.locationView),
        ViewBindings.<PublicStateView>findChildViewById(rootView, R.id.publicState),
        ViewBindings.<FrameLayout>findChildViewById(rootView, R.id.buttonFrame),
        ViewBindings.<Button>findChildViewById(rootView, R.id.confirmButton));
  }
}
