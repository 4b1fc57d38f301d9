/*
 * Binds activity_gaming_partner. Under a large toolbar and scroll view it holds a profile image,
 * an InstructionsView, a CredentialSelectorView, a money input with its caption, a button inside a
 * frame, and a FirstStateOverlay. inflate creates the tree from the layout and calls bind. bind
 * resolves the ten child views by id and passes them with the root to the constructor. Afterwards
 * getRoot and the public fields give the same objects for as long as the binding lives.
 */
package com.dalvenix.features.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvenix.features.services.R;
import com.dalvenix.features.services.shared.ui.views.CredentialSelectorView;
import com.dalvenix.libraries.core.ui.toolbar.AppToolbarLarge;
import com.dalvenix.libraries.core.views.FirstStateOverlay;
import com.dalvenix.libraries.core.views.MoneyInputView;
import com.dalvenix.libraries.instruction.InstructionsView;

/** Views of activity_gaming_partner. */
public final class ActivityGamingPartnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppToolbarLarge toolbar;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ImageView profile;

  @NonNull
  public final InstructionsView instructions;

  /**
   * A CredentialSelectorView found under R.id.inputView; the field type, not the name, says what
   * it is.
   */
  @NonNull
  public final CredentialSelectorView inputView;

  @NonNull
  public final MoneyInputView moneyInputView;

  @NonNull
  public final TextView moneyInputCaption;

  @NonNull
  public final FrameLayout buttonFrame;

  @NonNull
  public final Button payButton;

  /**
   * Bound like any other child: bind finds it among the root's children, so it must sit below the
   * root in the layout rather than be the root.
   */
  @NonNull
  public final FirstStateOverlay firstStateOverlay;

  public ActivityGamingPartnerBinding(@NonNull LinearLayout rootView, @NonNull AppToolbarLarge toolbar, @NonNull NestedScrollView scrollView, @NonNull ImageView profile, @NonNull InstructionsView instructions, @NonNull CredentialSelectorView inputView, @NonNull MoneyInputView moneyInputView, @NonNull TextView moneyInputCaption, @NonNull FrameLayout buttonFrame, @NonNull Button payButton, @NonNull FirstStateOverlay firstStateOverlay) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.scrollView = scrollView;
    this.profile = profile;
    this.instructions = instructions;
    this.inputView = inputView;
    this.moneyInputView = moneyInputView;
    this.moneyInputCaption = moneyInputCaption;
    this.buttonFrame = buttonFrame;
    this.payButton = payButton;
    this.firstStateOverlay = firstStateOverlay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGamingPartnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the tree detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGamingPartnerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; adding it is done separately so
    // inflate and bind see the same root either way.
    View root = inflater.inflate(R.layout.activity_gaming_partner, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null or
      // NullPointerException follows.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGamingPartnerBinding bind(@NonNull View rootView) {
    // Arguments go in constructor order. Each type argument fixes the cast, so a view of the wrong
    // class under an id fails here with ClassCastException.
    return new ActivityGamingPartnerBinding((LinearLayout) rootView,
        ViewBindings.<AppToolbarLarge>findChildViewById(rootView, R.id.toolbar),
        ViewBindings.<NestedScrollView>findChildViewById(rootView, R.id.scrollView),
        ViewBindings.<ImageView>findChildViewById(rootView, R.id.profile),
        ViewBindings.<InstructionsView>findChildViewById(rootView, R.id.instructions),
        ViewBindings.<CredentialSelectorView>findChildViewById(rootView, R.id.inputView),
        ViewBindings.<MoneyInputView>findChildViewById(rootView, R.id.moneyInputView),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.moneyInputCaption),
        ViewBindings.<FrameLayout>findChildViewById(rootView, R.id.buttonFrame),
        ViewBindings.<Button>findChildViewById(rootView, R.id.payButton),
        ViewBindings.<FirstStateOverlay>findChildViewById(rootView, R.id.firstStateOverlay));
  }
}
