/*
 * Binds activity_giveaway_info. It has no toolbar but its own back button, a static icon next to a
 * Lottie animation view, four texts for title, subtitle, body and game rules, and an action button
 * in a bottom frame. inflate builds the tree, and bind maps each id to a final field on a
 * LinearLayout root.
 */
package com.dalvenix.features.services.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.dalvenix.features.services.R;

/** Views of activity_giveaway_info. */
public final class ActivityGiveawayInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageView icon;

  /**
   * icon and animatedIcon are both bound; this class sets no visibility, so choosing which one
   * shows is left to callers.
   */
  @NonNull
  public final LottieAnimationView animatedIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView contentSubtitle;

  /**
   * One of four TextView fields that differ only by name, so each must be passed in its own
   * constructor slot.
   */
  @NonNull
  public final TextView body;

  @NonNull
  public final TextView gameRulesLabel;

  @NonNull
  public final FrameLayout bottomView;

  @NonNull
  public final Button actionLink;

  public ActivityGiveawayInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton, @NonNull ImageView icon, @NonNull LottieAnimationView animatedIcon, @NonNull TextView title, @NonNull TextView contentSubtitle, @NonNull TextView body, @NonNull TextView gameRulesLabel, @NonNull FrameLayout bottomView, @NonNull Button actionLink) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.icon = icon;
    this.animatedIcon = animatedIcon;
    this.title = title;
    this.contentSubtitle = contentSubtitle;
    this.body = body;
    this.gameRulesLabel = gameRulesLabel;
    this.bottomView = bottomView;
    this.actionLink = actionLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGiveawayInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGiveawayInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only, since attach is forced to false here.
    View root = inflater.inflate(R.layout.activity_giveaway_info, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGiveawayInfoBinding bind(@NonNull View rootView) {
    // The four TextView lookups share a type, so their order has to match the constructor by hand;
    // a swap compiles and binds the wrong text.
    return new ActivityGiveawayInfoBinding((LinearLayout) rootView,
        ViewBindings.<ImageButton>findChildViewById(rootView, R.id.backButton),
        ViewBindings.<ImageView>findChildViewById(rootView, R.id.icon),
        ViewBindings.<LottieAnimationView>findChildViewById(rootView, R.id.animatedIcon),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.title),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.contentSubtitle),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.body),
        ViewBindings.<TextView>findChildViewById(rootView, R.id.gameRulesLabel),
        ViewBindings.<FrameLayout>findChildViewById(rootView, R.id.bottomView),
        ViewBindings.<Button>findChildViewById(rootView, R.id.actionLink));
  }
}
