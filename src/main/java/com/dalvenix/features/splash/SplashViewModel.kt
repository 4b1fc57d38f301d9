/*
 * Drives the splash screen. It runs local data migrations, fetches settings, picks and applies a
 * language, decides whether localization strings need refreshing and checks force-update rules,
 * then picks the first screen to open. Results reach the UI as SplashState through state and as
 * one-off SplashEvent values through splashEvents. Every event passes through emitEvent, which
 * tags it with this instance's random session id and buffers it while nobody collects.
 * fetchSettingsAndStartApp starts the first stage, and onRetryTapped repeats it;
 * onDynamicLinkDataObtained resolves the launch intent or dynamic link into an ExternalAppIntent
 * and hands it to startApp, which picks the screen.
 */
package com.dalvenix.features.splash

import android.content.Intent
import androidx.lifecycle.viewModelScope
import com.dalvenix.features.splash.debuglogs.SplashStep
import com.dalvenix.features.splash.migrations.PayoutFirstStateMigration
import com.dalvenix.features.splash.migrations.PersonalInfoStatusMigration
import com.dalvenix.features.splash.migrations.RsaUserDataMigration
import com.dalvenix.features.splash.migrations.TopUpFirstStateMigration
import com.dalvenix.features.splash.migrations.WalletUserDataMigration
import com.dalvenix.libraries.actions.ExternalAppIntent
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.CoroutineDispatchers
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.core.Failure
import com.dalvenix.libraries.core.Language
import com.dalvenix.libraries.core.LanguageManager
import com.dalvenix.libraries.core.domain.IsFirstTimeLaunchedUseCase
import com.dalvenix.libraries.core.extensions.bundleToMap
import com.dalvenix.libraries.core.network.NetworkHandler
import com.dalvenix.libraries.core.session.SessionController
import com.dalvenix.libraries.core.user.UserDataRepository
import com.dalvenix.libraries.json.json
import com.dalvenix.libraries.marketinginfo.MarketingInfoRepository
import com.dalvenix.libraries.privateservices.models.ParkingPayData
import com.dalvenix.libraries.pushnotifications.InstanceIdRepository
import com.dalvenix.libraries.settings.data.SettingsRepository
import com.dalvenix.libraries.videoverification.FaceComparisonActionEnum
import com.dalvenix.libraries.videoverification.LoginVideoVerificationRepository
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.random.Random
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * useWeeklyUpdateCheck sets how long stored localization strings count as fresh: 7 days when true,
 * 1 day when false. SessionController and MarketingInfoRepository come from Koin on first use
 * instead of through the constructor.
 */
class SplashViewModel(
    private val dispatchers: CoroutineDispatchers,
    private val networkHandler: NetworkHandler,
    private val languageManager: LanguageManager,
    private val userDataRepository: UserDataRepository,
    private val loginVideoVerificationRepository: LoginVideoVerificationRepository,
    private val rsaUserDataMigration: RsaUserDataMigration,
    private val walletUserDataMigration: WalletUserDataMigration,
    private val personalInfoStatusMigration: PersonalInfoStatusMigration,
    private val topUpFirstStateMigration: TopUpFirstStateMigration,
    private val payoutFirstStateMigration: PayoutFirstStateMigration,
    private val appUpdateRepository: AppUpdateRepository,
    private val settingsRepository: SettingsRepository,
    private val isFirstTimeLaunchedUseCase: IsFirstTimeLaunchedUseCase,
    repository: InstanceIdRepository,
    private val useWeeklyUpdateCheck: Boolean, // Set to true for weekly check
) : BaseViewModel(), KoinComponent {

    private val mutableState = MutableStateFlow(SplashState())
    /**
     * With the default MutableSharedFlow settings (no replay, no extra buffer), emit drops the
     * value when there are no subscribers, so emitEvent checks subscriptionCount and keeps
     * undelivered events in pendingEvents.
     */
    private val mutableEvents = MutableSharedFlow<SplashEvent>()

    val state: StateFlow<SplashState> = mutableState
    val splashEvents: SharedFlow<SplashEvent> = mutableEvents

    // Buffer for events that arrive before a subscriber is ready
    private val pendingEvents = ArrayList<SplashEvent>()
    /**
     * Chosen once per ViewModel instance and attached to every event and log step, so all steps of
     * one splash run share the same id.
     */
    private val sessionId: Int = Random.nextInt()

    // Resolved lazily from Koin
    private val sessionControllerLazy by lazy { get<SessionController>() }
    private val marketingInfoRepositoryLazy by lazy { get<MarketingInfoRepository>() }

    /**
     * distinctUntilChanged makes the flush run only when the subscriber count moves from zero to
     * at least one, not on every later change in the count.
     */
    init {
        // When we get a subscriber (subscriptionCount > 0), flush buffered events in order.
        mutableEvents
            .subscriptionCount
            .map { it > 0 }
            .distinctUntilChanged()
            .onEach { isReady ->
                if (isReady && pendingEvents.isNotEmpty()) {
                    // Drain the buffer in order
                    while (pendingEvents.isNotEmpty()) {
                        // removeAt(0) keeps FIFO order. Each drained event goes through emitEvent
                        // again, so it is logged a second time, withSessionId is applied again and
                        // it is delivered in its own coroutine; if the collector is gone by then,
                        // it goes back into the buffer.
                        emitEvent(pendingEvents.removeAt(0))
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * A failed settings fetch ends the spinner and shows the offline retry.
     */
    override fun handleFailure(failure: Failure) {
        // copy keeps every other field of the current state and only turns off loading and the
        // connection flag.
        mutableState.value = mutableState.value.copy(isConnectionAvailable = false, isLoading = false)
    }

    /**
     * The log step is written at once, but delivery happens later in a launched coroutine, so a
     * caller's events keep their order only as far as those coroutines run in launch order.
     */
    private fun emitEvent(event: SplashEvent) {
        val eventWithSession = event.withSessionId(sessionId)
        SplashStep.EventEmitted(
            logMessage = "Event emitted: ${event::class.simpleName}",
            sessionId = sessionId,
        ).logStep()

        // Emit right away when someone collects, otherwise buffer the event
        viewModelScope.launch {
            // subscriptionCount is read when the coroutine runs, not when emitEvent was called, so
            // an event is buffered only if there is still no collector at that moment.
            if (mutableEvents.subscriptionCount.value > 0) {
                mutableEvents.emit(eventWithSession)
            } else {
                pendingEvents += eventWithSession
            }
        }
    }

    fun fetchSettingsAndStartApp() {
        // Migrations run synchronously on the caller's thread, in this list order, before the
        // settings request starts; a migration that throws stops the rest and the fetch.
        val migrations = listOf(
            walletUserDataMigration,
            personalInfoStatusMigration,
            rsaUserDataMigration,
            topUpFirstStateMigration,
            payoutFirstStateMigration,
        )

        migrations.forEach {
            it.migrate()
        }

        SplashStep.MigrationsCompleted(sessionId).logStep()

        viewModelScope.launch(dispatchers.background) {
            val result = settingsRepository.getSettings(true)
            withContext(dispatchers.main) {
                // Both branches run on the main dispatcher, so state changes and emitEvent calls
                // happen there.
                when (result) {
                    is Either.Left -> {
                        handleFailure(result.value)
                        SplashStep.SettingsFetched(
                            logMessage = "Failed to fetch settings: ${result.value::class.simpleName}",
                            sessionId = sessionId,
                        ).logStep()
                    }
                    is Either.Right -> {
                        val settings = result.value
                        SplashStep.SettingsFetched(sessionId = sessionId).logStep()
                        val activeLanguages = settings.activeLanguages
                        val defaultCultureName = settings.defaultCultureName ?: "en"
                        val currentLanguage = languageManager.loadLanguage()
                        // The saved language is kept only if its cultureName is still in
                        // activeLanguages; otherwise the device locale picks one.
                        var updateLanguage = currentLanguage?.takeIf { it.cultureName in activeLanguages.map { it.cultureName } }
                        if (updateLanguage == null) {
                            val localeInfo = Locale.getDefault()
                            // A device locale with language "de" and country "AT" gives "de-AT";
                            // with no country it gives just "de".
                            val localeCultureName = if (localeInfo.country.isNullOrEmpty()) {
                                localeInfo.language
                            } else {
                                "${localeInfo.language}-${localeInfo.country}"
                            }
                            // Fallback chain, first hit wins. With activeLanguages "en-US" and
                            // "de-DE" and device locale "de-AT", the full tag "de-AT" matches
                            // nothing, then the bare "de" is contained in "de-DE", which is
                            // picked. The case-insensitive equality step only adds matches that
                            // the case-sensitive contains check missed. The last step uses
                            // defaultCultureName, which is "en" when settings give null.
                            updateLanguage = activeLanguages.firstOrNull { it.cultureName.contains(localeCultureName) }
                            if (updateLanguage == null) {
                                updateLanguage = activeLanguages.firstOrNull { it.cultureName.contains(localeInfo.language) }
                            }
                            if (updateLanguage == null) {
                                updateLanguage = activeLanguages.firstOrNull { it.cultureName.equals(localeInfo.language, ignoreCase = true) }
                            }
                            if (updateLanguage == null) {
                                updateLanguage = activeLanguages.firstOrNull { it.cultureName == defaultCultureName }
                            }
                        }
                        val preferenceManager = languageManager.preferencesRepository
                        // If no language matched at all, nothing is stored or applied and the
                        // current language stays in effect.
                        updateLanguage?.let {
                            preferenceManager.putString("language", json.encodeToString(Language.serializer(), it))
                            languageManager.applyLanguage(it)
                        }
                        SplashStep.LanguageLoaded(sessionId = sessionId).logStep()
                        // The timestamp key is per locale: a localeId of 3 gives
                        // "update_localization_3". The stored value is read as epoch seconds, and
                        // 0 means strings were never fetched for this locale.
                        val localeTimeInSeconds = "update_localization_%d".format(languageManager.localeId)
                        val localeTime = preferenceManager.preferences.getLong(localeTimeInSeconds, 0L)
                        if (localeTime == 0L) {
                            emitEvent(SplashEvent.UpdateLocalizationStrings())
                            SplashStep.LocalizationsUpdateStarted(sessionId).logStep()
                        } else {
                            val lastUpdate = localeTime.run {
                                Instant.ofEpochSecond(this).atZone(ZoneId.systemDefault())
                            }
                            val daysToWaitForUpdate = if (useWeeklyUpdateCheck) {
                                7L
                            } else {
                                1L
                            }
                            // With the weekly check, strings last updated at some moment are
                            // refreshed only when now is strictly after that moment plus 7 days.
                            // With the daily check the wait is 1 day. Before that, no localization
                            // event is sent.
                            val checkDate = lastUpdate.plusDays(daysToWaitForUpdate)
                            val currentDate = ZonedDateTime.now()
                            if (currentDate.isAfter(checkDate)) {
                                emitEvent(SplashEvent.UpdateLocalizationStrings())
                                SplashStep.LocalizationsUpdateStarted(sessionId).logStep()
                            }
                        }
                        // UpdateLocations is sent on every successful fetch, after any
                        // localization event.
                        emitEvent(SplashEvent.UpdateLocations())

                        // null means no update prompt and a direct move to dynamic-link handling.
                        // A positive value shows an optional update dialog at most once per
                        // calendar day. Zero or a negative value forces the mandatory update
                        // screen.
                        val forceUpdateDays = settings.forceUpdateDays
                        if (forceUpdateDays == null) {
                            emitEvent(SplashEvent.FetchDynamicLinkData())
                        } else {
                            if (forceUpdateDays > 0) {
                                // The previous date is read before today's date overwrites it, so
                                // the comparison uses the day the dialog was last shown. If it was
                                // last shown yesterday, the dialog is shown again; if it was
                                // already shown today, the flow goes on to FetchDynamicLinkData.
                                val lastDialogShownDate = appUpdateRepository.getLastDialogShownDate()
                                val todayDate = LocalDate.now().format(DateTimeFormatter.ISO_DATE)
                                appUpdateRepository.preferencesRepository.putString("key_last_dialog_shown_date", todayDate)
                                if (lastDialogShownDate != null) {
                                    val until = appUpdateRepository.getLastDialogShownDate()
                                    if (until != null && LocalDate.now().isAfter(lastDialogShownDate)) {
                                        emitEvent(SplashEvent.ShowAppUpdateAvailable(forceUpdateDays))
                                    } else {
                                        emitEvent(SplashEvent.FetchDynamicLinkData())
                                    }
                                } else {
                                    // No stored date means the dialog was never shown, so it is
                                    // shown now.
                                    emitEvent(SplashEvent.ShowAppUpdateAvailable(forceUpdateDays))
                                }
                            } else {
                                emitEvent(SplashEvent.ShowAppUpdateMandatory())
                            }
                        }
                    }
                }
            }
        }
    }

    fun onRetryTapped() {
        viewModelScope.launch {
            // After a one-second wait, the state is replaced by a fresh SplashState with only
            // isLoading set, which drops every other field, and then migrations and the settings
            // fetch run again.
            delay(1000)
            mutableState.value = SplashState(isLoading = true)
            fetchSettingsAndStartApp()
        }
    }

    fun onDynamicLinkDataObtained(intent: Intent?, pendingDynamicLinkData: DynamicLink?) {
        viewModelScope.launch {
            // When the activity was reopened from recents, the intent and dynamic link are ignored
            // and the app starts without intent data, so the old launch data is not handled again.
            if (intent != null &&
                (intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY
            ) {
                startApp(null)
                return@launch
            }

            val utmParams = pendingDynamicLinkData?.utmParams
            // Marketing info is saved only when UTM parameters exist and the first-launch flag is
            // still true; an unset flag counts as true. Missing UTM keys are saved as empty
            // strings.
            if (pendingDynamicLinkData != null && !utmParams.isNullOrEmpty()) {
                SplashStep.MarketingInfoSent(
                    logMessage = "Marketing info sent: $pendingDynamicLinkData",
                    sessionId = sessionId,
                ).logStep()
                val isFirstTimeLaunched = isFirstTimeLaunchedUseCase.preferencesRepository.getBoolean("is_first_time_launched", true)
                if (isFirstTimeLaunched) {
                    withContext(dispatchers.background) {
                        marketingInfoRepositoryLazy.saveMarketingInfo(
                            campaign = utmParams["utm_campaign"].orEmpty(),
                            source = utmParams["utm_source"].orEmpty(),
                            medium = utmParams["utm_medium"].orEmpty(),
                        )
                    }
                }
            }

            val data = intent?.data
            // The first matching source wins: the dynamic link, the splash parcelable extra, the
            // parking extra wrapped as ParkingExpired, intent data containing "acPay" in any case
            // as a raw DalvenixPay string, any other non-empty data URI, then the remaining extras
            // as strings. If none match, the result is null.
            val intentDataValid = when {
                pendingDynamicLinkData != null -> {
                    ExternalAppIntent.parseUri(pendingDynamicLinkData.link)
                }
                intent?.hasExtra("com.dalvenix.features.services.splash.extra") == true -> {
                    intent.getParcelableExtra<ExternalAppIntent>("com.dalvenix.features.services.splash.extra")
                }
                intent?.hasExtra("com.dalvenix.features.services.parking.extra") == true -> {
                    intent.getParcelableExtra<ParkingPayData>("com.dalvenix.features.services.parking.extra")
                        ?.let { ExternalAppIntent.ParkingExpired(it) }
                }
                data?.toString()?.contains("acPay", ignoreCase = true) == true -> {
                    ExternalAppIntent.DalvenixPay(data.toString())
                }
                !data?.toString().isNullOrEmpty() -> {
                    ExternalAppIntent.parseUri(data)
                }
                intent?.extras != null && !intent.extras!!.isEmpty -> {
                    // Drop the excluded keys and parse the remaining extras
                    val extras = intent.extras!!.bundleToMap()
                    val cleanExtras = extras.filterKeys { key -> key !in ExternalAppIntent.launcherExtraKeys }
                    // If the intent carried only launcher keys, nothing is left to parse and no
                    // intent data is passed on.
                    if (cleanExtras.isNotEmpty()) {
                        ExternalAppIntent.extractData(cleanExtras.mapValues { it.value.toString() })
                    } else null
                }
                else -> null
            }
            startApp(intentDataValid)
        }
    }

    /**
     * A first launch always opens the intro, whatever the login state. Valid user data with a
     * missing or expired token opens login. Invalid user data with a video-verification status
     * other than -1 is resolved through the face-comparison check. Every other case, including
     * valid data with a live token, ends on the home screen.
     */
    private suspend fun startApp(intentData: ExternalAppIntent?) {
        SplashStep.StartAppCalled(
            logMessage = "startApp called with intent: ${intentData?.toString().orEmpty()}",
            sessionId = sessionId,
        ).logStep()
        val isFirstTimeLaunched = isFirstTimeLaunchedUseCase.preferencesRepository.getBoolean("is_first_time_launched", true)
        if (isFirstTimeLaunched) {
            emitEvent(SplashEvent.OpenIntroScreen(intentData))
            return
        }

        val isUserDataValid = userDataRepository.isUserDataValid()
        if (isUserDataValid) {
            val tokenData = sessionControllerLazy.tokenData
            // isAfter is strict, so a token whose expiry equals the current instant still counts
            // as valid here.
            if (tokenData == null || ZonedDateTime.now().isAfter(tokenData.expires)) {
                emitEvent(SplashEvent.OpenLoginScreen(intentData))
                return
            }
        }

        if (!userDataRepository.isUserDataValid()) {
            if (loginVideoVerificationRepository.recoverAccountData.loginVideoVerificationStatus != -1) {
                // A failed status check falls back to the home screen with the intent data. A null
                // action code also goes home. CONFIRMED_OK opens the PIN screen without intent
                // data. The three waiting actions open video verification with that action's code.
                when (val result = loginVideoVerificationRepository.checkFaceComparisonStatus()) {
                    is Either.Right -> {
                        when (FaceComparisonActionEnum.fromCode(result.value.action)) {
                            null -> { emitEvent(SplashEvent.OpenHomeScreen(intentData)) }
                            FaceComparisonActionEnum.CONFIRMED_OK -> {
                                emitEvent(SplashEvent.OpenLoginPinScreen())
                            }
                            FaceComparisonActionEnum.GO_TO_START,
                            FaceComparisonActionEnum.WAIT_FOR_MANUAL,
                            FaceComparisonActionEnum.WAIT_FOR_SERVICE,
                            -> {
                                emitEvent(SplashEvent.OpenLoginVideoVerificationScreen(FaceComparisonActionEnum.fromCode(result.value.action)!!.code))
                            }
                            else -> {}
                        }
                    }
                    else -> {
                        emitEvent(SplashEvent.OpenHomeScreen(intentData))
                    }
                }
                // Returning here keeps the final OpenHomeScreen below from being sent after the
                // face-comparison branch has already chosen a screen.
                return
            }
        }

        emitEvent(SplashEvent.OpenHomeScreen(intentData))
    }

    companion object
}
