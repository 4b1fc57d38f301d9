/*
 * Holds the views of the fragment_paysafe_topup layout under a LinearLayout root, including an
 * amount input, instructions and a set of verification views. bind first wraps the child under
 * R.id.profileVerificationStatus in a ViewTopUpProfileVerificationStatusBinding. It then looks up
 * the remaining children by id and passes everything to the private constructor in parameter
 * order. Views of the included layout are reached through the nested binding, not through fields
 * of this class.
 */
package com.dalvenix.features.topup.databinding;

import com.dalvenix.features.topup.R;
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
import com.dalvenix.libraries.core.views.MoneyInputView;
import com.dalvenix.libraries.instruction.InstructionsView;

/** Views of fragment_paysafe_topup. */
public final class FragmentPaysafeTopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Created in bind by handing the view found under R.id.profileVerificationStatus to the nested
   * binding's own bind.
   */
  @NonNull
  public final ViewTopUpProfileVerificationStatusBinding profileVerificationStatus;

  @NonNull
  public final MoneyInputView amountInputView;

  @NonNull
  public final TextView infoLabel;

  @NonNull
  public final InstructionsView instructionsView;

  /**
   * A LinearLayout group, separate from the two TextViews below, which have their own ids. The
   * binding shows or hides none of them, so switching between verification states is up to the
   * caller.
   */
  @NonNull
  public final LinearLayout verificationNeededState;

  @NonNull
  public final TextView verificationNeededCard;

  @NonNull
  public final TextView verificationRejectedCard;

  @NonNull
  public final Button confirmVerificationButton;

  /**
   * Nine parameters in bind's lookup order. Reordering the TextView parameters would still compile
   * but swap which view each field holds.
   */
  private FragmentPaysafeTopupBinding(@NonNull LinearLayout rootView, @NonNull ViewTopUpProfileVerificationStatusBinding profileVerificationStatus, @NonNull MoneyInputView amountInputView, @NonNull TextView infoLabel, @NonNull InstructionsView instructionsView, @NonNull LinearLayout verificationNeededState, @NonNull TextView verificationNeededCard, @NonNull TextView verificationRejectedCard, @NonNull Button confirmVerificationButton) {
    this.rootView = rootView;
    this.profileVerificationStatus = profileVerificationStatus;
    this.amountInputView = amountInputView;
    this.infoLabel = infoLabel;
    this.instructionsView = instructionsView;
    this.verificationNeededState = verificationNeededState;
    this.verificationNeededCard = verificationNeededCard;
    this.verificationRejectedCard = verificationRejectedCard;
    this.confirmVerificationButton = confirmVerificationButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaysafeTopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaysafeTopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is this layout's root. addView attaches it when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_paysafe_topup, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static FragmentPaysafeTopupBinding bind(@NonNull View rootView) {
    // The nested binding is built first, as the constructor's second argument, before the plain
    // lookups.
    return new FragmentPaysafeTopupBinding((LinearLayout) rootView,
        ViewTopUpProfileVerificationStatusBinding.bind(ViewBindings.findChildViewById(rootView, R.id.profileVerificationStatus)),
        ViewBindings.<MoneyInputView>findChildViewById(rootView, R.id.amountInputView),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.infoLabel),
        ViewBindings.<InstructionsView>findChildViewById(rootView, R.id.instructionsView),
        ViewBindings.<LinearLayout>findChildViewById(rootView, R.id.verificationNeededState),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.verificationNeededCard),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.verificationRejectedCard),
        ViewBindings.<Button>findChildViewById(rootView, R.id.confirmVerificationButton));
  }
}
