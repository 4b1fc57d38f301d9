/*
 * Reads typed Parcelable values out of Intent extras and Bundles, one static accessor per string
 * key, so callers share the key text instead of spelling it out. Each accessor passes the expected
 * class to the class-typed getParcelableExtra, getParcelable or getParcelableArrayList overload,
 * which Android provides from API level 33. The result comes back as Object or a raw ArrayList,
 * which the caller must cast. Several keys are read from both an Intent and a Bundle, so the code
 * that puts a value and the code that reads it must use the same key text.
 */
package com.dalvenix.features.carddetails;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.dalvenix.features.cardsecure.CardSecureDialogState;
import com.dalvenix.features.cardsecure.TransactionInfo;
import com.dalvenix.features.loyalty.LoyaltyCardType;
import com.dalvenix.features.loyalty.MyLoyaltyCard;
import com.dalvenix.features.services.partnership.orderaircashcard.domain.OrderDeliveryInfo;
import com.dalvenix.features.services.partnership.orderaircashcard.domain.UserPartnerParameterInfo;
import com.dalvenix.features.services.partnership.orderaircashcard.domain.UserProfileInfo;
import com.dalvenix.features.services.shared.data.PredefinedServiceParameters;
import com.dalvenix.libraries.actions.GiveawayScreenParameters;
import com.dalvenix.libraries.actions.RepeatTransactionParameters;
import com.dalvenix.libraries.actions.SmsCodeParameters;
import com.dalvenix.libraries.actions.TitleAndDescriptionParameters;
import com.dalvenix.libraries.core.models.CreditCard;
import com.dalvenix.libraries.ordercard.OrderCardDetails;
import com.dalvenix.libraries.paymentcodes.DigitCode;
import com.dalvenix.libraries.privateservices.models.ParkingCityUi;
import com.dalvenix.libraries.privateservices.models.ParkingPayData;
import com.dalvenix.libraries.privateservices.models.PrivateService;
import com.dalvenix.libraries.profile.ProfileResponse;
import com.dalvenix.libraries.videoverification.VerificationOptionCountry;

import java.util.ArrayList;

/**
 * Abstract with only static members, so it is never instantiated and only groups the accessors.
 */
public abstract class IntentExtras {

    /**
     * Like every accessor here, this returns null when no value sits under the key, and the Intent
     * or Bundle argument must be non-null because it is dereferenced directly.
     */
    public static Object getCouponExtra(Intent intent) {
        return intent.getParcelableExtra("com.dalvenix.features.services.coupon.extra", TitleAndDescriptionParameters.class);
    }

    /**
     * Uses a namespaced key, unlike getParkingPayDataFromBundleExtra, which reads the same type
     * from a Bundle under "extraParkingData", so the two are not interchangeable.
     */
    public static Object getParkingPayDataFromBundle(Bundle bundle) {
        return bundle.getParcelable("com.dalvenix.features.services.parking.extra", ParkingPayData.class);
    }

    /**
     * The same "extra_service" key text is read from an Intent here and from a Bundle in
     * getPrivateServiceFromBundle.
     */
    public static Object getPrivateServiceExtra(Intent intent) {
        return intent.getParcelableExtra("extra_service", PrivateService.class);
    }

    /**
     * Reads a PrivateService under yet another key, besides those used by getPrivateServiceExtra
     * and getKeyPrivateService, so three keys can carry this type.
     */
    public static Object getAddVehiclePrivateService(Bundle bundle) {
        return bundle.getParcelable("addVehicleBottomSheet_key_extra_service", PrivateService.class);
    }

    /**
     * The key and the class both differ from getCardDetailsFromBundle: OrderCardDetails is read
     * here and CardDetails there.
     */
    public static Object getCardDetailsExtra(Intent intent) {
        return intent.getParcelableExtra("com.dalvenix.features.carddetails.extra", OrderCardDetails.class);
    }

    public static Object getCardDetailsFromBundle(Bundle bundle) {
        return bundle.getParcelable("extraCardDetails", CardDetails.class);
    }

    /**
     * The raw list may be null, and its elements are VerificationOptionCountry, the same type that
     * getSelectedCountry reads singly under "extraSelectedCountry".
     */
    public static ArrayList getVerificationCountries(Intent intent) {
        return intent.getParcelableArrayListExtra("extraCountries", VerificationOptionCountry.class);
    }

    public static ArrayList getParkingCities(Bundle bundle) {
        return bundle.getParcelableArrayList("extraCities", ParkingCityUi.class);
    }

    /**
     * Asks only for Parcelable, so any parcelable result is accepted, and the caller must check
     * the concrete type before casting.
     */
    public static Object getTopUpResult(Intent intent) {
        return intent.getParcelableExtra("com.dalvenix.features.cards.topup.result", Parcelable.class);
    }

    public static Object getCardSecureDialogState(Bundle bundle) {
        return bundle.getParcelable("extraState", CardSecureDialogState.class);
    }

    /**
     * Reads the same "extraParkingData" key as getParkingPayDataFromBundleExtra, one from Intent
     * extras and the other from a Bundle.
     */
    public static Object getParkingPayData(Intent intent) {
        return intent.getParcelableExtra("extraParkingData", ParkingPayData.class);
    }

    public static Object getParkingPayDataFromBundleExtra(Bundle bundle) {
        return bundle.getParcelable("extraParkingData", ParkingPayData.class);
    }

    public static Object getPredefinedServiceParameters(Intent intent) {
        return intent.getParcelableExtra("extra_predefined_service_parameters", PredefinedServiceParameters.class);
    }

    public static Object getKeyPrivateService(Intent intent) {
        return intent.getParcelableExtra("keyExtraService", PrivateService.class);
    }

    public static Object getGiveawayParameters(Intent intent) {
        return intent.getParcelableExtra("com.dalvenix.features.services.private.giveaway.extra", GiveawayScreenParameters.class);
    }

    public static Object getOrderDeliveryInfo(Intent intent) {
        return intent.getParcelableExtra("keyExtraOrderDeliveryInfo", OrderDeliveryInfo.class);
    }

    public static Object getUserPartnerInfo(Intent intent) {
        return intent.getParcelableExtra("keyExtraUserPartnerInfo", UserPartnerParameterInfo.class);
    }

    public static Object getUserProfileInfo(Intent intent) {
        return intent.getParcelableExtra("keyExtraUserProfileInfo", UserProfileInfo.class);
    }

    public static Object getCreditCard(Intent intent) {
        return intent.getParcelableExtra("com.dalvenix.features.cards.settings.extra.creditcard", CreditCard.class);
    }

    /**
     * Expects the nested TransactionInfo.Questionnaire class, not TransactionInfo itself.
     */
    public static Object getTransactionQuestionnaire(Bundle bundle) {
        return bundle.getParcelable("keyExtraTransactionInfo", TransactionInfo.Questionnaire.class);
    }

    /**
     * The "extraCard" key is shared with getLoyaltyCardFromBundle, and both expect MyLoyaltyCard.
     */
    public static Object getLoyaltyCardExtra(Intent intent) {
        return intent.getParcelableExtra("extraCard", MyLoyaltyCard.class);
    }

    public static Object getLoyaltyCardFromBundle(Bundle bundle) {
        return bundle.getParcelable("extraCard", MyLoyaltyCard.class);
    }

    public static Object getLoyaltyCardType(Intent intent) {
        return intent.getParcelableExtra("extraLoyaltyCardType", LoyaltyCardType.class);
    }

    /**
     * Reads LoyaltyCardType under a different key from the one getLoyaltyCardType uses on the
     * Intent.
     */
    public static Object getLoyaltyCardTypeFromBundle(Bundle bundle) {
        return bundle.getParcelable("actionAddNewLoyaltyCardBottomSheet_key_loyalty_card_type", LoyaltyCardType.class);
    }

    public static Object getProfileResponse(Intent intent) {
        return intent.getParcelableExtra("com.dalvenix.features.profile.extra", ProfileResponse.class);
    }

    public static Object getDigitCode(Bundle bundle) {
        return bundle.getParcelable("extraDigitCode", DigitCode.class);
    }

    public static Object getSelectedCountry(Intent intent) {
        return intent.getParcelableExtra("extraSelectedCountry", VerificationOptionCountry.class);
    }

    public static Object getSmsCodeParameters(Bundle bundle) {
        return bundle.getParcelable("com.dalvenix.features.profileverification.login.extra.showsmscodescreen", SmsCodeParameters.class);
    }

    public static Object getRepeatTransactionParameters(Intent intent) {
        return intent.getParcelableExtra("com.dalvenix.features.sendmoney.extra", RepeatTransactionParameters.class);
    }

    public static Object getPrivateServiceFromBundle(Bundle bundle) {
        return bundle.getParcelable("extra_service", PrivateService.class);
    }
}
