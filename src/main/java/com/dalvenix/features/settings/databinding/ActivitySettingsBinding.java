/*
 * Holds the views of activity_settings. The private constructor finds each one by id, and inflate
 * calls it with a freshly inflated layout. Three included sections are wrapped in nested classes,
 * and each of them looks up its own children beneath the included view. PublicHeader and
 * ProfileStatusInformation are ViewBindings that keep their own root. ProfileHeader keeps only its
 * children. The fields are marked NonNull but are filled by findViewById, so every id must exist
 * in the layout for those marks to hold.
 */
package com.dalvenix.features.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.dalvenix.features.settings.R;
import com.dalvenix.libraries.core.ui.dropdown.CircleImageDropdownView;
import com.dalvenix.libraries.core.ui.toolbar.AppToolbarDefault;
import com.dalvenix.libraries.core.views.DalvenixSettingsButton;

public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * The inflated layout's root, returned by getRoot.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppToolbarDefault toolbar;

  @NonNull
  public final PublicHeader publicHeader;

  @NonNull
  public final ProfileHeader settingsProfileHeader;

  @NonNull
  public final ProfileStatusInformation profileStatusInformation;

  @NonNull
  public final CircleImageDropdownView settingsLanguageItemView;

  @NonNull
  public final TextView settingsTerritoryLabel;

  @NonNull
  public final ImageView territoryMoreInfo;

  @NonNull
  public final CircleImageDropdownView settingsTerritoryItemView;

  /**
   * A SwitchCompat is a CompoundButton, so its checked-change listener fits the (button,
   * isChecked) signature of SettingsViewModel.onBiometricToggled.
   */
  @NonNull
  public final SwitchCompat settingsBiometricItemView;

  @NonNull
  public final DalvenixSettingsButton changePinView;

  @NonNull
  public final DalvenixSettingsButton cardsView;

  @NonNull
  public final DalvenixSettingsButton ibanView;

  @NonNull
  public final DalvenixSettingsButton aboutAppView;

  private ActivitySettingsBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.toolbar = rootView.findViewById(R.id.toolbar);
    // Each included view is handed to its section class, which searches only beneath that view. An
    // id such as headerButton therefore resolves within its own section.
    this.publicHeader = new PublicHeader(rootView.findViewById(R.id.publicHeader));
    // ProfileHeader gets the included view but does not keep it. It looks up its children,
    // including settingsProfileHeaderRootView, beneath that view.
    this.settingsProfileHeader = new ProfileHeader(rootView.findViewById(R.id.settingsProfileHeader));
    this.profileStatusInformation = new ProfileStatusInformation(rootView.findViewById(R.id.profileStatusInformation));
    this.settingsLanguageItemView = rootView.findViewById(R.id.settingsLanguageItemView);
    this.settingsTerritoryLabel = rootView.findViewById(R.id.settingsTerritoryLabel);
    this.territoryMoreInfo = rootView.findViewById(R.id.territoryMoreInfo);
    this.settingsTerritoryItemView = rootView.findViewById(R.id.settingsTerritoryItemView);
    this.settingsBiometricItemView = rootView.findViewById(R.id.settingsBiometricItemView);
    this.changePinView = rootView.findViewById(R.id.changePinView);
    this.cardsView = rootView.findViewById(R.id.cardsView);
    this.ibanView = rootView.findViewById(R.id.ibanView);
    this.aboutAppView = rootView.findViewById(R.id.aboutAppView);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must still put getRoot into a
    // window or container.
    return new ActivitySettingsBinding(inflater.inflate(R.layout.activity_settings, null, false));
  }

  /** The header shown to a user without a profile. */
  public static final class PublicHeader implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final Button headerButton;

    /**
     * Package-private, so code outside this package reaches the section through the outer
     * binding's publicHeader field.
     */
    PublicHeader(@NonNull View rootView) {
      this.rootView = rootView;
      this.headerButton = rootView.findViewById(R.id.headerButton);
    }

    @Override
    @NonNull
    public View getRoot() {
      return rootView;
    }
  }

  /**
   * Unlike the other two sections, this is not a ViewBinding and has no getRoot.
   * settingsProfileHeaderRootView is the nearest thing to a root it offers.
   */
  public static final class ProfileHeader {
    @NonNull
    public final View settingsProfileHeaderRootView;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView phoneNumberText;

    @NonNull
    public final TextView emailText;

    @NonNull
    public final TextView profileStatus;

    @NonNull
    public final Button editProfileButton;

    ProfileHeader(@NonNull View rootView) {
      // This id is searched for beneath the included view, so it is a child of the section, not
      // the view that was passed in.
      this.settingsProfileHeaderRootView = rootView.findViewById(R.id.settingsProfileHeaderRootView);
      this.nameText = rootView.findViewById(R.id.nameText);
      this.phoneNumberText = rootView.findViewById(R.id.phoneNumberText);
      this.emailText = rootView.findViewById(R.id.emailText);
      this.profileStatus = rootView.findViewById(R.id.profileStatus);
      this.editProfileButton = rootView.findViewById(R.id.editProfileButton);
    }
  }

  /** The card that asks a rejected profile, or one with more data requested, to act. */
  public static final class ProfileStatusInformation implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView actionText;

    /**
     * The included view becomes this section's root, and the four text and icon views are found
     * beneath it.
     */
    ProfileStatusInformation(@NonNull View rootView) {
      this.rootView = rootView;
      this.iconImage = rootView.findViewById(R.id.iconImage);
      this.titleText = rootView.findViewById(R.id.titleText);
      this.descriptionText = rootView.findViewById(R.id.descriptionText);
      this.actionText = rootView.findViewById(R.id.actionText);
    }

    @Override
    @NonNull
    public View getRoot() {
      return rootView;
    }
  }
}
