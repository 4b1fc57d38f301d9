/*
 * Builds intents that open app features by action string, each pinned to the caller's own package,
 * and attaches feature extras under the keys kept in Extras. The open functions start the activity
 * at once from the given context. The create functions return the intent so the caller can start
 * it or add to it. Some builders chain on others: createShowPinIntent extends the recover-account
 * intent, and openProfileVerification reuses createProfileVerificationIntent. The object also
 * exposes a TransactionsBottomSheetStarter resolved lazily from the global Koin root scope.
 */
package com.dalvenix.libraries.actions

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext

object Actions {
  /**
   * inject returns a Lazy, so the starter is looked up on first use. GlobalContext.get() runs when
   * Actions is first loaded and throws if Koin has not been started by then.
   */
  @OptIn(KoinInternalApi::class)
  val transactionsBottomSheetStarter =
    GlobalContext.get().scopeRegistry.rootScope.inject<TransactionsBottomSheetStarter>()

  /**
   * setPackage limits resolution to this app, so an activity in another app that declares the same
   * action never matches.
   */
  fun createIntent(context: Context, action: String): Intent = Intent(action)
    .setPackage(context.packageName)

  fun openCards(context: Context, transactionId: String?, openTopupByDefault: Boolean) {
    context.startActivity(
      createIntent(context, "com.dalvenix.features.aircashcards.open")
        .putExtra(Extras.TRANSACTION_ID, transactionId)
        .putExtra(Extras.OPEN_TOPUP_BY_DEFAULT, openTopupByDefault)
    )
  }

  fun openDalvenixPay(context: Context, payCode: String?, openCam: Boolean) {
    context.startActivity(
      createIntent(context, "com.dalvenix.features.aircashpay.open")
        .putExtra(Extras.DalvenixPay.PAY_CODE, payCode)
        .putExtra(Extras.DalvenixPay.OPEN_CAM, openCam)
    )
  }

  /**
   * The in-progress name is always stored as null; the String? cast selects the String overload of
   * putExtra.
   */
  fun openCardVerification(context: Context, blockedCardName: String? = null) {
    context.startActivity(
      createIntent(context, "com.dalvenix.features.cardverification.open")
        .putExtra(Extras.CardVerification.BLOCKED_CARD_NAME, blockedCardName)
        .putExtra(Extras.CardVerification.VERIFICATION_IN_PROGRESS_CARD_NAME, null as String?)
    )
  }

  fun openCreateProfile(context: Context) {
    // slide_in animates the incoming screen, and hold applies to the screen underneath.
    context.startActivity(
      createIntent(context, "com.dalvenix.features.create_profile.open"),
      ActivityOptions.makeCustomAnimation(context, R.anim.slide_in, R.anim.hold)
        .toBundle()
    )
  }

  fun createHomeIntent(context: Context, extra: ExternalAppIntent?): Intent =
    createIntent(context, "com.dalvenix.features.home.open")
      .putExtra(Extras.Home.EXTERNAL_APP_INTENT, extra)

  fun openMap(context: Context, locationsFilter: LocationsFilter) = context.startActivity(
    createIntent(context, "com.dalvenix.features.map.open")
      .putExtra(Extras.LOCATIONS, locationsFilter)
  )

  fun createProfileVerificationLoginIntent(context: Context, status: Int?): Intent =
    createIntent(context, "com.dalvenix.features.profileverification.login.open")
      .putExtra(Extras.ProfileVerificationLogin.STATUS, status)

  /**
   * setFlags replaces any existing flags. REORDER_TO_FRONT brings a running instance of the screen
   * forward instead of stacking a new one, and SINGLE_TOP delivers the intent to it when it is
   * already on top.
   */
  fun createNotificationPromptIntent(context: Context, isSignIn: Boolean = false, isLoggedIn: Boolean = false): Intent =
    createIntent(context, "com.dalvenix.features.intro.notificationprompt.open")
      .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_SINGLE_TOP)
      .putExtra(Extras.IS_SIGNIN, isSignIn)
      .putExtra(Extras.IS_LOGGED_IN, isLoggedIn)

  /**
   * Always opens the flow with isDmoEnrollment set to false.
   */
  fun openProfileVerification(context: Context) = context.startActivity(
    createProfileVerificationIntent(context, false)
  )

  fun createProfileVerificationIntent(context: Context, isDmoEnrollment: Boolean): Intent =
    createIntent(context, "com.dalvenix.features.profileverification.open")
      .putExtra(Extras.ProfileVerification.IS_DMO_ENROLLMENT, isDmoEnrollment)

  /**
   * Uses the same reorder and single-top flags as the notification prompt, so repeated calls reuse
   * a running instance.
   */
  fun createRecoverAccountIntent(context: Context, skipValidation: Boolean): Intent =
    createIntent(context, "com.dalvenix.features.recoveraccount.open")
      .putExtra(Extras.ProfileVerification.SKIP_VALIDATION, skipValidation)
      .setFlags(
        Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
          or Intent.FLAG_ACTIVITY_SINGLE_TOP
      )

  /**
   * Starts from skipValidation false and adds SHOW_PIN_SCREEN true.
   */
  fun createShowPinIntent(context: Context): Intent =
    createRecoverAccountIntent(context, false)
      .putExtra(Extras.ProfileVerification.SHOW_PIN_SCREEN, true)

  fun createTopUpIntent(context: Context) = createIntent(context, "com.dalvenix.features.topup.open")

  fun openTransactionDetails(context: Context, transactionId: String) {
    context.startActivity(
      createIntent(context, "com.dalvenix.features.transactions.details.open")
        .putExtra(Extras.TRANSACTION_DETAILS_ID, transactionId)
    )
  }

  fun openWebView(
    context: Context,
    url: String,
    title: String,
    screenName: String?,
    bottomButtonTitle: String?
  ) {
    // The args go under WEBVIEW_ARGS, the same key string WebViewActivity reads as ARG_EXTRA. url
    // and title are required, while screenName and bottomButtonTitle may be null.
    context.startActivity(
      createIntent(context, "com.dalvenix.features.webviews.open")
        .putExtra(
          Extras.WEBVIEW_ARGS,
          WebViewArgs(
            url = url,
            title = title,
            screenName = screenName,
            bottomButtonText = bottomButtonTitle
          ),
        )
    )
  }

  /**
   * Keys are plain strings shared between the builders and the target screens. A key changed here
   * must still match what the receiving activity reads.
   */
  class Extras {
    companion object {
      const val OPEN_TOPUP_BY_DEFAULT = "com.dalvenix.features.transactions.cards.extra.opensettings"
      const val TRANSACTION_ID = "com.dalvenix.features.transactions.cards.extra"
      const val TRANSACTION_DETAILS_ID = "com.dalvenix.features.transactions.details.extra"
      const val WEBVIEW_ARGS = "com.dalvenix.features.webviews.extra"
      const val LOCATIONS = "com.dalvenix.features.locations.extra"
      const val IS_SIGNIN = "com.dalvenix.features.intro.issignin.extra"
      const val IS_LOGGED_IN = "com.dalvenix.features.intro.isloggedin.extra"
    }

    class DalvenixPay {
      companion object {
        const val PAY_CODE = "com.dalvenix.features.services.aircashpay.extra.paycode"
        const val OPEN_CAM = "com.dalvenix.features.services.aircashpay.extra.opencamera"
      }
    }

    class Home {
      companion object {
        const val EXTERNAL_APP_INTENT = "com.dalvenix.features.home.extra.appintent"
      }
    }

    class CardVerification {
      companion object {
        const val BLOCKED_CARD_NAME = "com.dalvenix.features.cardverification.extra.blockedcardname"
        const val VERIFICATION_IN_PROGRESS_CARD_NAME = "com.dalvenix.features.cardverification.extra.verificationinprogresscardname"
      }
    }

    class ProfileVerification {
      companion object {
        /**
         * Holds the isDmoEnrollment flag passed by createProfileVerificationIntent.
         */
        const val IS_DMO_ENROLLMENT = "com.dalvenix.features.profileverification.extra"
        /**
         * Used by createRecoverAccountIntent, although it sits under ProfileVerification.
         */
        const val SKIP_VALIDATION = "com.dalvenix.features.profileverification.login.extra.recoveraccount"
        const val SHOW_PIN_SCREEN = "com.dalvenix.features.profileverification.login.extra.showpinscreen"
      }
    }

    class ProfileVerificationLogin {
      companion object {
        const val STATUS = "com.dalvenix.features.profileverification.login.extra.status"
      }
    }
  }

  class Results
}
