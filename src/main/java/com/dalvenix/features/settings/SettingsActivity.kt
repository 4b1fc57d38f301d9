/*
 * Runs the settings screen: taps on its rows either navigate directly or go to the view model,
 * which answers with SettingsUiState for renderState and SettingsAction events for consumeEvent.
 * renderState redraws every view from the state. consumeEvent turns each event into a launched
 * activity, a bottom sheet, a dialog or a finish. The view model is started once in onCreate and
 * refreshed in each onResume. Results from launched activities and from bottom sheets come back
 * through SettingsResultHandler objects built with this activity and a handler id. A snackbar
 * reference is kept across renders so a blocked-card error can be removed once the state names no
 * card.
 */
package com.dalvenix.features.settings

import android.os.Bundle
import android.text.SpannableString
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import com.dalvenix.features.settings.databinding.ActivitySettingsBinding
import com.dalvenix.features.settings.iban.MyIbanBottomSheet
import com.dalvenix.features.settings.iban.MyIbanInfoBottomSheet
import com.dalvenix.features.settings.iban.MyIbanVerifyProfileBottomSheet
import com.dalvenix.features.settings.language.ChangeLanguageBottomSheet
import com.dalvenix.features.settings.location.TerritoryPickerBottomSheet
import com.dalvenix.libraries.actions.Actions
import com.dalvenix.libraries.core.InfoBottomSheetDialogFragment
import com.dalvenix.libraries.core.SearchableBottomSheet
import com.dalvenix.libraries.core.base.BaseActivity2
import com.dalvenix.libraries.core.extensions.setBoldSpan
import com.dalvenix.libraries.core.ui.extensions.setFragmentResultListener
import com.dalvenix.libraries.core.ui.listener.tap.setDebouncedOnTapListener
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar
import com.dalvenix.libraries.core.views.DalvenixSnackbar
import com.dalvenix.libraries.core.views.SuccessDialog
import com.dalvenix.libraries.core.views.onTapped
import com.dalvenix.libraries.profile.ProfileStatus
import com.dalvenix.libraries.profile.ProfileStatusInformation
import com.dalvenix.libraries.territory.Territory
import com.google.android.material.snackbar.Snackbar
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.LazyThreadSafetyMode

/**
 * Base class supplies the binding, view model and toolbar hooks overridden below, and feeds
 * renderState and consumeEvent from the view model.
 */
class SettingsActivity : BaseActivity2<SettingsUiState, SettingsAction>() {

    companion object

    /**
     * Holds the blocked-card snackbar created by the last render, so a later render whose
     * blockedCardName is null can dismiss it and clear the field.
     */
    private var snackbar: Snackbar? = null
    override fun getAnalyticsScreenName(): String = "wallet-profileSettings"
    /**
     * Inflated on first access. onCreate, getViewBinding and the render and event code all share
     * this one instance.
     */
    internal val binding: ActivitySettingsBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivitySettingsBinding.inflate(layoutInflater)
    }
    internal val viewModel: SettingsViewModel by viewModel()
    override fun getViewBinding() = binding
    override fun getViewModel() = viewModel
    override fun getToolbar(): AppToolbar = binding.toolbar

    // The handler id selects which result the handler reacts to.
    private val profileVerificationLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), SettingsResultHandler(this, 4)
    )

    /**
     * Registered as a field, like the launcher above, because AndroidX requires result launchers
     * to be registered before the activity is started. Handler id 2 receives the biometrics
     * enrollment result.
     */
    private val biometricsEnrollLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), SettingsResultHandler(this, 2)
    )

    /**
     * Handler id 5 receives the result of the edit-profile screen launched for
     * NavigateToEditPersonalDetails.
     */
    private val editProfileLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), SettingsResultHandler(this, 5)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.apply {
            publicHeader.headerButton.setDebouncedOnTapListener {
                setResult(10)
                finish()
            }
            settingsProfileHeader.editProfileButton.onTapped {
                // Editing needs both a loaded profile and existing user data. If either is
                // missing, the tap does nothing; it does not show the create-profile dialog.
                if (viewModel.profile != null && viewModel.userDataExists()) {
                    viewModel.emitEvent(SettingsAction.NavigateToEditPersonalDetails(viewModel.profile!!))
                }
            }
            // Without user data, the PIN row offers profile creation instead of the change-PIN
            // screen. The cards row below follows the same rule.
            changePinView.onTapped {
                if (viewModel.userDataExists()) {
                    viewModel.emitEvent(SettingsAction.OpenChangePinScreen)
                } else {
                    viewModel.emitEvent(SettingsAction.ShowCreateProfileDialog)
                }
            }
            settingsLanguageItemView.onTapped {
                // Finds the active language whose cultureName equals the saved language's
                // cultureName. If settings are null or nothing matches, no picker opens. The list
                // is copied into an ArrayList because the picker's bundle stores it with
                // putParcelableArrayList.
                viewModel.settings?.activeLanguages?.find {
                    it.cultureName == viewModel.languageManager.loadLanguage()?.cultureName
                }?.let { selectedLanguage ->
                    viewModel.settings?.activeLanguages?.let { languages ->
                        viewModel.emitEvent(
                            SettingsAction.ShowLanguagePicker(
                                selectedLanguage, ArrayList(languages)
                            )
                        )
                    }
                }
            }
            settingsTerritoryItemView.onTapped { viewModel.onTerritoriesTapped() }
            territoryMoreInfo.onTapped {
                // Shows a generic info sheet built from a title resource and a text resource.
                // Nothing waits for a result from it.
                InfoBottomSheetDialogFragment.newInstance(2132019561, 2132019559)
                    .show(supportFragmentManager, "InfoBottomSheetDialogFragment")
            }
            cardsView.onTapped {
                if (viewModel.userDataExists()) {
                    viewModel.emitEvent(SettingsAction.OpenCardsScreen)
                } else {
                    viewModel.emitEvent(SettingsAction.ShowCreateProfileDialog)
                }
            }
            ibanView.onTapped { viewModel.onMyIbanTapped() }
            aboutAppView.onTapped {
                startActivity(
                    Actions.createIntent(
                        this@SettingsActivity, "com.dalvenix.features.aboutapp.open"
                    )
                )
            }
            // Only the about-app row has its own divider hidden; the other rows keep theirs.
            aboutAppView.binding.dividerView.visibility = View.GONE
        }

        // The boolean extra defaults to false when the starting intent lacks it.
        viewModel.start(
            intent.getBooleanExtra(
                "com.dalvenix.features.settings.extra",
                false
            )
        )

        // When opened with the location action, the screen goes straight to the territory picker
        // through the same path as a tap. The picker's dismiss callback in consumeEvent then
        // finishes the activity for this same action.
        if (intent.action == "com.dalvenix.features.settings.open.location") {
            viewModel.onTerritoriesTapped()
        }
    }

    override fun onResume() {
        super.onResume()
        // Lets the view model refresh state each time the screen returns to the foreground, such
        // as after a launched screen closes.
        viewModel.onResume()
    }

    /**
     * Sets every affected view on each call, so rendering the same state twice gives the same
     * screen.
     */
    override fun renderState(state: SettingsUiState) {
        binding.apply {
            ibanView.visibility = when {
                state.shouldShowMyIbanSection -> View.VISIBLE
                else -> View.GONE
            }
            settingsTerritoryItemView.selected = state.territory
            settingsLanguageItemView.selected = state.language
            settingsBiometricItemView.visibility = when {
                state.isBiometricAvailable -> View.VISIBLE
                else -> View.GONE
            }
            // The listener is removed before isChecked is set and re-added after. Otherwise each
            // render's programmatic check change would call onBiometricToggled and send the state
            // back to the view model as if the user had toggled it.
            settingsBiometricItemView.setOnCheckedChangeListener(null)
            settingsBiometricItemView.isChecked = state.isBiometricEnabled
            setupBiometricsSwitchListener()

            settingsProfileHeader.apply {
                // The profile header appears only when the state holds a profile; publicHeader
                // below uses the opposite rule.
                settingsProfileHeaderRootView.visibility = when (state.profile) {
                    null -> View.GONE
                    else -> View.VISIBLE
                }
                nameText.text = when {
                    // Blank names fall back too. For example, a name of "  " shows the fallback
                    // string, not empty space.
                    state.profile?.name.isNullOrBlank() -> getString(2132018649)
                    else -> state.profile?.name
                }
                phoneNumberText.text = state.profile?.phoneNumber
                emailText.text = state.profile?.email
                // TEMP, REJECTED and VALID each show a badge with its own text, icon, background
                // tint and text color. NOT_VERIFIED and a missing profile hide the badge.
                when (state.profile?.profileStatus) {
                    ProfileStatus.TEMP -> {
                        showProfileStatusBadge(
                            2132018969, 2131231441, 2131099695, 2131100564
                        )
                    }
                    ProfileStatus.REJECTED -> {
                        showProfileStatusBadge(
                            2132018967, 2131231511, 2131100583, 2131100562
                        )
                    }
                    ProfileStatus.VALID -> {
                        showProfileStatusBadge(
                            2132018968, 2131231572, 2131099694, 2131099723
                        )
                    }
                    ProfileStatus.NOT_VERIFIED -> {
                        profileStatus.visibility = View.GONE
                    }
                    null -> profileStatus.visibility = View.GONE
                }
            }

            // Picks the content of the profile-status information card. Only two values show the
            // card; PROFILE_VALID and every other value, including a null profile, hide it.
            when (state.profile?.profileStatusInformation) {
                ProfileStatusInformation.PROFILE_REJECTED -> {
                    // The rejected card has no action text, and tapping it does nothing because
                    // onTap is null.
                    updateProfileStatusInformationUi(
                        titleRes = 2132019568,
                        text = SpannableString(getString(2132018723)),
                        iconRes = 2131231545,
                        subtitleRes = null,
                        onTap = null
                    )
                }
                ProfileStatusInformation.EXTRA_INFORMATION_REQUESTED -> {
                    val title: Int = 2132019996
                    val description =
                        SpannableString(getString(2132019994)).apply {
                            val moreDataText = getString(2132019995)
                            // Start of the phrase inside the description text. The phrase's length
                            // is passed along with it, so only that phrase is bolded.
                            val start =
                                indexOf(moreDataText)
                            setBoldSpan(
                                start,
                                moreDataText.length,
                            )
                        }
                    val icon: Int = 2131231573
                    val ctaText: Int = 2132019993
                    // The action launches profile verification through
                    // profileVerificationLauncher, so its result reaches handler id 4 just like
                    // OpenProfileVerificationScreen.
                    val onCtaTap: () -> Unit = {
                        profileVerificationLauncher.launch(
                            Actions.createProfileVerificationIntent(this@SettingsActivity, false)
                        )
                    }
                    // ctaText is passed in the subtitleRes position, which is what makes the
                    // card's action text visible.
                    updateProfileStatusInformationUi(title, description, icon, ctaText, onCtaTap)
                }
                ProfileStatusInformation.PROFILE_VALID -> {
                    profileStatusInformation.root.visibility = View.GONE
                }
                else -> profileStatusInformation.root.visibility = View.GONE
            }

            // Territory label and row are shown only for a loaded profile. A tap can still open
            // the picker through the location intent action.
            settingsTerritoryLabel.visibility = when (state.profile) {
                null -> View.GONE
                else -> View.VISIBLE
            }
            settingsTerritoryItemView.visibility = when (state.profile) {
                null -> View.GONE
                else -> View.VISIBLE
            }

            publicHeader.root.visibility = when (state.profile) {
                null -> View.VISIBLE
                else -> View.GONE
            }

            // A null card name dismisses the old snackbar and stores null. A non-null name builds
            // a new error snackbar, shows it and stores it. Its action opens card verification for
            // that card name.
            snackbar = when (val blockedCardName = state.blockedCardName) {
                null -> {
                    snackbar?.dismiss()
                    null
                }
                else -> DalvenixSnackbar.Error.make(
                    view = root,
                    titleRes = 2132019586,
                    descriptionRes = 2132019584,
                    ctaText = null,
                    onDismiss = false,
                    onCtaTap = {
                        Actions.openCardVerification(this@SettingsActivity, blockedCardName)
                    }

                ).also {
                    it.show()
                }
            }
        }
    }

    override fun consumeEvent(event: SettingsAction) {
        when (event) {
            is SettingsAction.OpenProfileVerificationScreen -> {
                val intent = Actions.createProfileVerificationIntent(this, false)
                profileVerificationLauncher.launch(intent)
            }
            is SettingsAction.OpenMyIbanBottomSheet -> {
                // Arguments are collected in the builder's bundle and then set on a fresh sheet
                // instance. The download action code 4811 is passed to the sheet unchanged.
                val builder = MyIbanBottomSheet.Builder(MyIbanBottomSheet::class)
                builder.bundle.apply {
                    putString("myIbanBottomSheet_key_account_owner_text", event.accountOwner)
                    putString("myIbanBottomSheet_key_iban_text", event.iban)
                    putString("myIbanBottomSheet_key_bic_text", event.bic)
                    putInt("myIbanBottomSheet_key_download_code_action", 4811)
                }
                MyIbanBottomSheet::class.java.newInstance().apply {
                    arguments = builder.bundle
                }.show(supportFragmentManager, "tag_virtualIbanBottomSheet")
            }
            is SettingsAction.OpenCardsScreen -> {
                val intent = Actions.createIntent(this, "com.dalvenix.features.cards.open")
                    .putExtra("com.dalvenix.features.cards.extra.isselectionenabled", false)
                startActivity(intent)
            }
            is SettingsAction.OpenIbanNotVerifiedBottomSheet -> {
                // The result listener is registered before the sheet is shown so the sheet's
                // result is not missed. The rejected variant below uses the same request key and
                // second text pair, but a different first pair and handler id 1 instead of 3.
                setFragmentResultListener(
                    "verifyProfileRequestKeyAction",
                    SettingsResultHandler(this, 3)
                )
                MyIbanVerifyProfileBottomSheet.Builder(MyIbanVerifyProfileBottomSheet::class).apply {
                    bundle.putString("key_subtitle_1_text", getString(2132019547))
                    bundle.putString("key_description_1_text", getString(2132019546))
                    bundle.putString("key_subtitle_2_text", getString(2132019556))
                    bundle.putString("key_description_2_text", getString(2132019555))
                    bundle.putInt("key_verify_profile_action", 4812)
                }.show(supportFragmentManager)
            }
            is SettingsAction.OpenIbanVerificationInProgressBottomSheet -> {
                // Uses the same info sheet and tag as the not-eligible case and differs only in
                // its two texts.
                val builder = MyIbanInfoBottomSheet.Builder(MyIbanInfoBottomSheet::class)
                builder.bundle.apply {
                    putString("key_subtitle_text", getString(2132019552))
                    putString("key_description_text", getString(2132019551))
                }
                MyIbanInfoBottomSheet::class.java.newInstance().apply {
                    arguments = builder.bundle
                }.show(supportFragmentManager, "tag_MyIbanInfoBottomSheet")
            }
            is SettingsAction.OpenIbanNotEligibleBottomSheet -> {
                val builder = MyIbanInfoBottomSheet.Builder(MyIbanInfoBottomSheet::class)
                builder.bundle.apply {
                    putString("key_subtitle_text", getString(2132018394))
                    putString(
                        "key_description_text", getString(
                            2132019543
                        )
                    )
                }
                MyIbanInfoBottomSheet::class.java.newInstance().apply {
                    arguments = builder.bundle
                }.show(supportFragmentManager, "tag_MyIbanInfoBottomSheet")
            }
            is SettingsAction.OpenIbanVerificationRejectedBottomSheet -> {
                setFragmentResultListener(
                    "verifyProfileRequestKeyAction",
                    SettingsResultHandler(this, 1)
                )
                MyIbanVerifyProfileBottomSheet.Builder(MyIbanVerifyProfileBottomSheet::class).apply {
                    bundle.putString("key_subtitle_1_text", getString(2132019554))
                    bundle.putString("key_description_1_text", getString(2132019553))
                    bundle.putString("key_subtitle_2_text", getString(2132019556))
                    bundle.putString("key_description_2_text", getString(2132019555))
                    bundle.putInt("key_verify_profile_action", 4812)
                }.show(supportFragmentManager)
            }
            is SettingsAction.ShowLanguagePicker -> {
                // The request key registered here is also put in the bundle as keyRequestCode.
                // That is how the sheet's result reaches handler id 0.
                setFragmentResultListener(
                    "requestCodeChangeLanguageBottomSheet",
                    SettingsResultHandler(this, 0)
                )
                val builder = ChangeLanguageBottomSheet.Builder(ChangeLanguageBottomSheet::class)
                builder.bundle.apply {
                    putParcelableArrayList("keyLanguagesCode", event.languages)
                    putParcelable("keySelectedLanguageId", event.selectedLanguage)
                    putInt("keyActionCode", 48042)
                    putString("keyRequestCode", "requestCodeChangeLanguageBottomSheet")
                }
                ChangeLanguageBottomSheet::class.java.newInstance().apply {
                    arguments = builder.bundle
                }.show(supportFragmentManager, "changeLanguageBottomSheet")
            }
            is SettingsAction.ShowTerritoriesPicker -> {
                // dismissOnSelect is false, so choosing a territory leaves the sheet open. The
                // view model gets the territory and a callback that dismisses the sheet, and
                // decides when to call it. The view model is named through the activity because
                // the lambda's receiver is the sheet.
                val onTerritorySelected: SearchableBottomSheet<Territory>.(Territory) -> Unit = { newTerritory ->
                    val onFinish = { dismiss() }
                    this@SettingsActivity.viewModel.onTerritoryChanged(newTerritory, onFinish)
                }
                // Closing the picker ends the whole screen only when the screen was opened with
                // the location action. Otherwise the settings screen stays.
                val onDismiss: () -> Unit = {
                    if (intent.action == "com.dalvenix.features.settings.open.location") {
                        finish()
                    }
                }
                TerritoryPickerBottomSheet().apply {
                    setSheetArguments(
                        items = event.territories,
                        selected = event.selectedTerritory,
                        dismissOnSelect = false,
                        horizontalPadding = null
                    )
                    onItemSelected = onTerritorySelected
                    onDismissed = onDismiss
                }.show(supportFragmentManager, "TerritoryPickerBottomSheet")
            }
            is SettingsAction.NavigateToBiometricsEnroll -> {
                // The enrollment result goes to handler id 2, and onResume then asks the view
                // model to refresh.
                biometricsEnrollLauncher.launch(
                    Actions.createIntent(
                        this, "com.dalvenix.features.login.biometricsenroll.open"
                    )
                )
            }
            is SettingsAction.NavigateToEditPersonalDetails -> {
                editProfileLauncher.launch(
                    Actions.createIntent(this, "com.dalvenix.features.profile.open")
                        .putExtra("com.dalvenix.features.profile.extra", event.profileResponse)
                )
            }
            is SettingsAction.OpenChangePinScreen -> {
                startActivity(
                    Actions.createIntent(
                        this, "com.dalvenix.features.login.changepin.open"
                    )
                )
            }
            is SettingsAction.ReloadLanguage -> {
                // The settings screen closes and home opens with a flag saying the language
                // changed.
                finish()
                startActivity(
                    Actions.createIntent(this, "com.dalvenix.features.home.open").putExtra(
                        "com.dalvenix.features.home.extra.languagechanged", true
                    )
                )
            }
            is SettingsAction.LanguageChanged ->
                SuccessDialog.newInstance(getString(2132019557), true, null).showSafely(
                    supportFragmentManager
                )
            is SettingsAction.ShowCreateProfileDialog -> {
                // The registration sheet closes this screen with result 10 to sign up and 40 to
                // log in, so the caller can tell them apart. The header button also uses 10.
                showRegistrationSheet(signupListener = {
                    setResult(10)
                    finish()
                }, loginListener = {
                    setResult(40)
                    finish()
                })
            }
        }
    }

    /**
     * Connects the switch to the view model. renderState calls this after setting isChecked, so
     * only user toggles reach onBiometricToggled.
     */
    fun setupBiometricsSwitchListener() {
        binding.settingsBiometricItemView.setOnCheckedChangeListener(viewModel::onBiometricToggled)
    }

    /**
     * Fills the information card and makes it visible. A null subtitleRes hides the action text;
     * otherwise the text is set and shown. A tap on the card runs onTap when one is given and
     * otherwise does nothing.
     */
    fun updateProfileStatusInformationUi(
        @StringRes titleRes: Int,
        text: SpannableString,
        @DrawableRes iconRes: Int,
        @StringRes subtitleRes: Int?,
        onTap: (() -> Unit)?
    ) {
        binding.profileStatusInformation.apply {
            titleText.text = getString(titleRes)
            descriptionText.text = text
            iconImage.setImageDrawable(ContextCompat.getDrawable(this@SettingsActivity, iconRes))
            actionText.apply {
                subtitleRes?.let {
                    this.text = getString(it)
                    visibility = View.VISIBLE
                } ?: run {
                    visibility = View.GONE
                }
            }
            root.visibility = View.VISIBLE
            root.onTapped { onTap?.invoke() }
        }
    }

    /**
     * colorRes is used for both the text color and the tint of the start icon, so the two always
     * match. backgroundRes only tints the badge background. The icon is set at its intrinsic size,
     * and the badge is made visible last.
     */
    fun showProfileStatusBadge(
        @StringRes textRes: Int,
        @DrawableRes iconRes: Int,
        @ColorRes backgroundRes: Int,
        @ColorRes colorRes: Int
    ) {
        binding.settingsProfileHeader.profileStatus.apply {
            text = getString(textRes)
            backgroundTintList = ResourcesCompat.getColorStateList(
                this@SettingsActivity.resources,
                backgroundRes,
                this@SettingsActivity.theme
            )
            setTextColor(ContextCompat.getColor(this@SettingsActivity, colorRes))
            setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0)
            TextViewCompat.setCompoundDrawableTintList(
                this,
                ResourcesCompat.getColorStateList(
                    this@SettingsActivity.resources,
                    colorRes,
                    this@SettingsActivity.theme
                )
            )
            visibility = View.VISIBLE
        }
    }
}
