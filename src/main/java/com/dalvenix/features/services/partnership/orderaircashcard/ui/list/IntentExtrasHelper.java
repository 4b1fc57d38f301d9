/*
 * Static helpers wrap Android's class-checked getters. Two build package-query flag objects. Each
 * of the other methods reads one fixed key from an Intent or Bundle and gets back the value only
 * if it has the given class. No state is held between calls, and the class is abstract with only
 * static members, so callers use it without an instance.
 */
package com.dalvenix.features.services.partnership.orderaircashcard.ui.list;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Messenger;

import com.dalvenix.features.services.partnership.orderaircashcard.domain.UserDalvenixCardOrders;
import com.dalvenix.libraries.core.Language;
import com.dalvenix.libraries.core.user.usecases.OnboardingStatusKey;
import com.dalvenix.libraries.paymentcodes.DigitCode;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Typed accessors for package flags and for intent and bundle extras.
 */
public abstract class IntentExtrasHelper {
    /**
     * GET_META_DATA makes the package manager fill in the meta-data bundle of the returned
     * ApplicationInfo; the Flags wrapper type exists only from API 33.
     */
    public static PackageManager.ApplicationInfoFlags getMetaDataAppFlags() {
        return PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA);
    }

    /**
     * A value of 0 requests none of the optional PackageInfo fields.
     */
    public static PackageManager.PackageInfoFlags getDefaultPackageFlags() {
        return PackageManager.PackageInfoFlags.of(0);
    }

    /**
     * Returns null when the key is absent or holds something other than an OnboardingStatusKey; a
     * null intent throws NullPointerException.
     */
    public static Serializable getOnboardingStatusExtra(Intent intent) {
        return intent.getSerializableExtra(
                "extraOnboardingStatus",
                OnboardingStatusKey.class
        );
    }

    /**
     * Same rule: null when absent or not a UserDalvenixCardOrders.
     */
    public static Object getUserCardOrdersExtra(Intent intent) {
        return intent.getParcelableExtra(
                "keyExtraUserCardOrders",
                UserDalvenixCardOrders.class
        );
    }

    public static Object getSelectedLanguage(Bundle bundle) {
        return bundle.getParcelable("keySelectedLanguageId",
                Language.class);
    }

    public static ArrayList<Language> getLanguagesCodeList(Bundle bundle) {
        // The whole list comes back as null when the key is missing.
        return bundle.getParcelableArrayList("keyLanguagesCode",
                Language.class);
    }

    public static Object getClientCallbackMessengerExtra(Intent intent) {
        return intent.getParcelableExtra(
                "ClientCallbackMessenger",
                Messenger.class
        );
    }

    public static Object getDigitCodeArg(Bundle bundle) {
        return bundle.getParcelable(
                "TopUpEasyPayBottomSheet_keyDigitCode",
                DigitCode.class
        );
    }

    public static Object getDialogIntentArg(Bundle bundle) {
        return bundle.getParcelable(
                "dialog.intent",
                PendingIntent.class
        );
    }
}
