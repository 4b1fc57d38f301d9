/*
 * Bootstraps the app process. In the process whose name ends with ":phoenix" it returns at once.
 * Otherwise it initializes Firebase, registers the default notification channel on Android O and
 * later, and starts Koin with a WorkManager that builds workers through Koin. It then loads
 * feature and library Koin modules and runs their init hooks in one fixed sequence. The injected
 * fields are Koin delegates that resolve only on first read, so the code reads them only after
 * this setup. Last, it plants the logging tree, sets WebView debugging, preloads contacts off the
 * main thread and registers a foreground/background listener.
 */
package com.dalvenix.dalvenix

import android.Manifest
import android.app.ActivityManager
import android.app.NotificationManager
import android.content.pm.PackageManager
import android.os.Build
import android.webkit.WebView
import androidx.camera.camera2.Camera2Config
import androidx.camera.core.CameraXConfig
import androidx.core.content.ContextCompat
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDexApplication
import androidx.work.Configuration
import androidx.work.DelegatingWorkerFactory
import androidx.work.impl.WorkManagerImpl
import by.kirich1409.viewbindingdelegate.ViewBindingPropertyDelegate
import com.dalvenix.dalvenix.config.ApplicationConfig
import com.dalvenix.dalvenix.di.koin.appModule
import com.dalvenix.dalvenix.di.koin.networkModule
import com.dalvenix.dalvenix.features.login.LoginFeature
import com.dalvenix.dalvenix.libraries.auth.AuthLibrary
import com.dalvenix.dalvenix.libraries.auth.BackgroundForegroundListener
import com.dalvenix.features.aboutapp.AboutAppFeature
import com.dalvenix.features.affiliate.AffiliateFeature
import com.dalvenix.features.aircashcards.DalvenixCardsFeature
import com.dalvenix.features.aircashcards.googlewallet.GoogleWalletFeature
import com.dalvenix.features.aircashpay.DalvenixPayFeature
import com.dalvenix.features.carddetails.CardDetailsFeature
import com.dalvenix.features.cards.CardsFeature
import com.dalvenix.features.cardsecure.CardSecureFeature
import com.dalvenix.features.cardverification.CardVerificationFeature
import com.dalvenix.features.currencyexchange.CurrencyExchangeFeature
import com.dalvenix.features.home.HomeFeature
import com.dalvenix.features.loyalty.LoyaltyCardsFeature
import com.dalvenix.features.map.MapLocationsFeature
import com.dalvenix.features.mycode.MyCodeFeature
import com.dalvenix.features.ordercard.OrderCardFeature
import com.dalvenix.features.payout.PayoutFeature
import com.dalvenix.features.profile.ProfileFeature
import com.dalvenix.features.profileverification.ProfileVerificationFeature
import com.dalvenix.features.questionnaire.QuestionnaireFeature
import com.dalvenix.features.recoveraccount.RecoverAccountFeature
import com.dalvenix.features.registration.RegistrationFeature
import com.dalvenix.features.registration.userdetection.userDetectionModule
import com.dalvenix.features.sendmoney.SendMoneyFeature
import com.dalvenix.features.services.ServicesFeature
import com.dalvenix.features.settings.SettingsFeature
import com.dalvenix.features.splash.SplashFeature
import com.dalvenix.features.topup.TopUpFeature
import com.dalvenix.features.transactions.shared.TransactionsFeature
import com.dalvenix.libraries.biometric.BiometricsLibrary
import com.dalvenix.libraries.cardactions.CardActionsFeature
import com.dalvenix.libraries.core.CoreLibrary
import com.dalvenix.libraries.core.session.SessionController
import com.dalvenix.libraries.core.user.usecases.UserUseCases
import com.dalvenix.libraries.crashreporting.CrashReportingLibrary
import com.dalvenix.libraries.customersupport.CustomerSupportLibrary
import com.dalvenix.libraries.deviceinfo.DeviceInfoLibrary
import com.dalvenix.libraries.fee.FeeLibrary
import com.dalvenix.libraries.flags.FlagsLibrary
import com.dalvenix.libraries.json.JsonLibrary
import com.dalvenix.libraries.locations.LocationsLibrary
import com.dalvenix.libraries.marketinginfo.MarketingInfoLibrary
import com.dalvenix.libraries.networking.NetworkLibrary
import com.dalvenix.libraries.nikulipe.TopUpLibrary
import com.dalvenix.libraries.onboarding.OnboardingLibrary
import com.dalvenix.libraries.ordercard.OrderCardLibrary
import com.dalvenix.libraries.paymentcodes.PaymentCodesLibrary
import com.dalvenix.libraries.phoneinput.PhoneInputLibrary
import com.dalvenix.libraries.phoneinput.contacts.ContactsRepository
import com.dalvenix.libraries.privateservices.PrivateServicesLibrary
import com.dalvenix.libraries.profile.ProfileLibrary
import com.dalvenix.libraries.pushnotifications.PushNotificationsLibrary
import com.dalvenix.libraries.settings.SettingsLibrary
import com.dalvenix.libraries.signature.SignatureFeature
import com.dalvenix.libraries.territory.TerritoryLibrary
import com.dalvenix.libraries.transactionmethods.TransactionMethodsLibrary
import com.dalvenix.libraries.videoverification.VideoVerificationLibrary
import com.dalvenix.libraries.wallet.WalletLibrary
import com.dalvenix.libraries.workers.WorkersLibrary
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.workmanager.factory.KoinWorkerFactory
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.core.qualifier.named
import timber.log.Timber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.serialization.ExperimentalSerializationApi

/**
 * Implementing CameraXConfig.Provider on the Application makes CameraX take its configuration from
 * getCameraXConfig, so no separate CameraX setup call is needed before the camera is first used.
 */
@ExperimentalSerializationApi
class DalvenixApplication : MultiDexApplication(), CameraXConfig.Provider {
    /**
     * Every field below is a Koin delegate that resolves on first read. Reading any of them before
     * startKoin in onCreate would fail because no Koin context exists yet.
     */
    private val applicationConfig: ApplicationConfig by inject()
    private val contactsRepository: ContactsRepository by inject()
    private val userDataExistsUseCase: UserUseCases.GetUserDataExists by inject()
    /**
     * This lookup runs only at its first read, in CrashReportingLibrary.init, after the modules
     * that can define the "isDebugBuild" Boolean have been loaded.
     */
    private val isDebugBuild: Boolean by lazy { getKoin().get<Boolean>(named("isDebugBuild")) }
    /**
     * Read once, when the WebView debugging flag is set near the end of onCreate.
     */
    private val isProductionBuild: Boolean by inject(named("isProductionBuild"))
    /**
     * Handed to BackgroundForegroundListener, so it is resolved only when that listener is
     * created.
     */
    private val sessionController: SessionController by inject()

    /**
     * Enables Firebase Analytics collection and plants the Timber.Tree that Koin provides. It
     * needs Koin started and the module defining that Tree loaded, so onCreate calls it only after
     * every module has been registered.
     */
    fun plantTimberTree() {
        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true)
        Timber.plant(getKoin().get<Timber.Tree>())
    }

    /**
     * The default Camera2 config backs CameraX with the Camera2 implementation.
     */
    override fun getCameraXConfig() = Camera2Config.defaultConfig()

    /**
     * The order matters: the process check, then Firebase and the channel, then startKoin, module
     * loading, and finally code that reads injected fields.
     */
    override fun onCreate() {
        // Skip initialization when running in the :phoenix process.
        val myPid = android.os.Process.myPid()
        // runningAppProcesses may be null. The safe call then skips the loop and full
        // initialization goes ahead.
        val activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        // Only the entry whose pid matches this process is checked, so another app process named
        // ":phoenix" does not stop initialization here.
        activityManager.runningAppProcesses?.forEach { runningAppProcessInfo ->
            if (runningAppProcessInfo.pid == myPid &&
                runningAppProcessInfo.processName.endsWith(":phoenix")
            ) {
                // Returning here also skips super.onCreate and every step below for this process.
                return
            }
        }
        // Firebase is initialized explicitly after the superclass call and before any Firebase API
        // is used, including the Analytics call in plantTimberTree.
        super.onCreate()
        // With the options of the app's resources (google_app_id and the rest).
        FirebaseApp.initializeApp(this)
        // Notification channels exist only from API 26. Older versions skip this block and post
        // without a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name: CharSequence = getString(R.string.channel_name)
            val description: String = getString(R.string.channel_description)
            PlatformApiCompat.getIMPORTANCE()
            // The channel ID is the one NotificationUtils posts to; the display name is channel_name.
            val channel = PlatformApiCompat.createNotificationChannel(getString(R.string.default_notification_channel_id), name)
            // The description comes from channel_description. With an existing channel ID, the
            // system keeps the channel and updates its name and description.
            channel.description = description

            // Register the channel with the system
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            // Registering runs on every start. Creating a channel with an ID that already exists
            // does not make a second channel.
            notificationManager.createNotificationChannel(channel)
        }
        // startKoin must run before any loadKoinModules call below, since those add to the global
        // context it creates.
        startKoin {
            androidContext(this@DalvenixApplication)
            // DelegatingWorkerFactory asks each added factory in turn. If KoinWorkerFactory
            // returns null for a worker class, WorkManager falls back to its default reflective
            // creation.
            val workerFactory = DelegatingWorkerFactory()
            workerFactory.addFactory(KoinWorkerFactory())
            val config = Configuration.Builder()
                .setWorkerFactory(workerFactory)
                .build()
            // koin.get() resolves the Context registered by androidContext just above, so this
            // call depends on that line coming first.
            WorkManagerImpl.initialize(koin.get(), config)
            // The app and network modules are the base definitions; everything after this is added
            // with loadKoinModules.
            modules(listOf(appModule, networkModule))
        }
        // Loading a module only registers definitions. Instances are built when first requested,
        // so a definition may depend on one registered by a later step, as long as nothing
        // requests it earlier.
        loadKoinModules(
            SplashFeature.splashModule
        )

        loadKoinModules(
            listOf(
                HomeFeature.module,
                HomeFeature.viewModule
            )
        )

        loadKoinModules(
            listOf(
                RegistrationFeature.routingModule,
                RegistrationFeature.viewModule,
                RegistrationFeature.module,
                RegistrationFeature.configurationModule,
                RegistrationFeature.dataModule,
                RegistrationFeature.mobileAppConfiguration,
                userDetectionModule,
                RegistrationFeature.activationModule,
                RegistrationFeature.activationMrzModule
            ),
        )

        loadKoinModules(
            listOf(
                RecoverAccountFeature.viewModule,
                RecoverAccountFeature.configurationModule,
                RecoverAccountFeature.dataModule,
                RecoverAccountFeature.newPhoneNumberModule,
                RecoverAccountFeature.validationModule,
                RecoverAccountFeature.verificationModule,
                RecoverAccountFeature.facialRecognitionModule
            )
        )

        loadKoinModules(
            listOf(
                PayoutFeature.module,
                PayoutFeature.routingModule,
                PayoutFeature.viewModule,
                PayoutFeature.dataModule,
                PayoutFeature.configurationModule
            )
        )

        loadKoinModules(SendMoneyFeature.module)

        loadKoinModules(
            listOf(
                ServicesFeature.module
            )
        )

        loadKoinModules(SignatureFeature.signatureModule)

        loadKoinModules(
            listOf(
                TransactionsFeature.module,
                TransactionsFeature.routingModule,
                TransactionsFeature.viewModule,
                TransactionsFeature.detailsModule,
                TransactionsFeature.dataModule
            )
        )

        loadKoinModules(
            listOf(
                TopUpFeature.module,
                TopUpFeature.routingModule,
                TopUpFeature.viewModule,
                TopUpFeature.dataModule,
                TopUpFeature.configurationModule,
                TopUpFeature.repositoryModule,
                TopUpFeature.useCasesModule,
                TopUpFeature.networkModule,
                TopUpFeature.validationModule,
                TopUpFeature.paymentModule
            )
        )
        loadKoinModules(MapLocationsFeature.mapLocationsModule)
        loadKoinModules(
            listOf(
                CardsFeature.cardsModule,
                CardsFeature.cardTopUpModule
            )
        )

        loadKoinModules(
            ProfileFeature.profileModule
        )

        // Some features register through their own init or install entry point, not through a
        // module passed in here.
        CurrencyExchangeFeature.init()

        AboutAppFeature.install()

        loadKoinModules(
            AffiliateFeature.affiliateModule
        )

        loadKoinModules(
            listOf(
                DalvenixCardsFeature.dalvenixCardsModule,
                GoogleWalletFeature.googleWalletModule
            )
        )

        DalvenixPayFeature.init()

        loadKoinModules(
            listOf(
                LoginFeature.enterPinModule,
                LoginFeature.changePinModule,
                LoginFeature.biometricsEnrollModule
            )
        )

        loadKoinModules(
            listOf(
                SettingsFeature.settingsModule
            )
        )

        MyCodeFeature.init()

        LoyaltyCardsFeature.init()

        loadKoinModules(CardActionsFeature.cardActionsModule)

        CardSecureFeature.init()

        CardDetailsFeature.init()

        OrderCardFeature.init()

        ProfileVerificationFeature.init()

        CardVerificationFeature.init()

        // Core definitions are registered only after the feature modules above. That works as long
        // as no earlier step resolves a core definition during loading; an eager lookup above this
        // point would fail.
        loadKoinModules(
            listOf(
                CoreLibrary.coreModule,
                CoreLibrary.dispatchersModule,
                CoreLibrary.networkModule,
                CoreLibrary.feeUseCasesModule,
                CoreLibrary.entryPointsModule,
                CoreLibrary.crashReportingModule,
                CoreLibrary.marketingInfoModule,
                CoreLibrary.pinDigestModule,
                CoreLibrary.topUpsUseCasesModule,
                CoreLibrary.addressRepositoryModule
            )
        )

        // AuthLibrary sets itself up through its own init call, placed after the core modules.
        AuthLibrary.init()

        loadKoinModules(
            listOf(PhoneInputLibrary.phoneInputModule, PhoneInputLibrary.contactsModule)
        )

        loadKoinModules(WalletLibrary.walletModule)

        loadKoinModules(FeeLibrary.feeModule)

        loadKoinModules(PaymentCodesLibrary.module)

        loadKoinModules(SettingsLibrary.settingsModule)

        loadKoinModules(TerritoryLibrary.territoryModule)

        loadKoinModules(
            TransactionMethodsLibrary.transactionMethodsModule
        )

        loadKoinModules(
            listOf(
                WorkersLibrary.translationsModule
            )
        )

        loadKoinModules(OnboardingLibrary.onboardingModule)

        loadKoinModules(PrivateServicesLibrary.module)

        loadKoinModules(DeviceInfoLibrary.deviceInfoModule)

        loadKoinModules(
            ProfileLibrary.profileModule
        )

        // The network library registers its modules through its own entry point, separate from the
        // networkModule passed to startKoin.
        NetworkLibrary.loadModules()

        loadKoinModules(LocationsLibrary.module)

        BiometricsLibrary.init()

        loadKoinModules(PushNotificationsLibrary.pushNotificationsModule)

        OrderCardLibrary.init()

        FlagsLibrary.init()

        JsonLibrary.init()

        // isDebugBuild is first resolved here. A debug build gives true, so the call receives
        // false.
        CrashReportingLibrary.init(!isDebugBuild)

        loadKoinModules(MarketingInfoLibrary.module)

        loadKoinModules(CustomerSupportLibrary.customerSupportModule)
        VideoVerificationLibrary.init()
        loadKoinModules(TopUpLibrary.module)

        QuestionnaireFeature.init()

        // Placed after every module load so that the Koin lookup for Timber.Tree can succeed.
        plantTimberTree()

        // Any Throwable from WebView, including errors while loading the WebView provider, is
        // swallowed so startup continues without the setting.
        try {
            // Remote debugging of WebView content is turned on only when isProductionBuild is
            // false.
            WebView.setWebContentsDebuggingEnabled(!isProductionBuild)
        } catch (ignored: Throwable) {
        }

        // Sets the view-binding delegate's strict mode for the whole process, once, before any
        // activity or fragment exists.
        ViewBindingPropertyDelegate.strictMode = false

        // Preload contacts in the background
        applicationConfig
        // The coroutine runs in GlobalScope on the IO dispatcher, tied to no lifecycle, so reading
        // contacts does not block startup.
        GlobalScope.launch(Dispatchers.IO) {
            // The permission is checked when the coroutine runs. If it is not granted, nothing is
            // loaded and the cache keeps its current value.
            if (ContextCompat.checkSelfPermission(
                    this@DalvenixApplication,
                    Manifest.permission.READ_CONTACTS
                ) ==
                PackageManager.PERMISSION_GRANTED
            ) {
                // The cache is replaced in one assignment after the provider returns, so code that
                // reads it before then sees the earlier value.
                contactsRepository.cachedContactDataModels =
                    contactsRepository.contactsProvider.getAllContacts()
            }
        }

        // ProcessLifecycleOwner reports app-wide foreground and background changes. The user-data
        // use case is invoked once here, and its result at startup is what the listener receives.
        ProcessLifecycleOwner.get().lifecycle.addObserver(
            BackgroundForegroundListener(
                context = this,
                userIsLoggedIn = userDataExistsUseCase(),
                sessionController = sessionController,
            )
        )
    }
}
