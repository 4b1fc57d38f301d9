/*
 * Holds three required navigation arguments for the set-PIN screen: isFromPhoneFlow, phoneNumber
 * and showSuccessIntroDialog. fromBundle validates each key in turn and copies its value into the
 * arguments map. Each typed getter, equals, hashCode and toString reads values back from that map.
 * A bundle lacking any key, or holding a null phone number, is rejected with
 * IllegalArgumentException.
 */
package com.dalvenix.features.recoveraccount.setpin;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class RecoverAccountSetPinFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  public static RecoverAccountSetPinFragmentArgs fromBundle(Bundle bundle) {
    RecoverAccountSetPinFragmentArgs __result = new RecoverAccountSetPinFragmentArgs();
    // Sets the class loader first so any parcelled values in the bundle can be resolved with this
    // app's classes.
    bundle.setClassLoader(RecoverAccountSetPinFragmentArgs.class.getClassLoader());
    // Keys are checked in this order, so when several are absent the exception names
    // isFromPhoneFlow first, then phoneNumber, then showSuccessIntroDialog.
    if (bundle.containsKey("isFromPhoneFlow")) {
      boolean isFromPhoneFlow;
      // getBoolean returns false when the value under this key is not a boolean.
      isFromPhoneFlow = bundle.getBoolean("isFromPhoneFlow");
      __result.arguments.put("isFromPhoneFlow", isFromPhoneFlow);
    } else {
      throw new IllegalArgumentException("Required argument \"isFromPhoneFlow\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("phoneNumber")) {
      String phoneNumber;
      // getString yields null both for a stored null and for a value of another type under this
      // key; either case is rejected below. An empty string is accepted.
      phoneNumber = bundle.getString("phoneNumber");
      if (phoneNumber == null) {
        throw new IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("phoneNumber", phoneNumber);
    } else {
      throw new IllegalArgumentException("Required argument \"phoneNumber\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("showSuccessIntroDialog")) {
      boolean showSuccessIntroDialog;
      showSuccessIntroDialog = bundle.getBoolean("showSuccessIntroDialog");
      __result.arguments.put("showSuccessIntroDialog", showSuccessIntroDialog);
    } else {
      throw new IllegalArgumentException("Required argument \"showSuccessIntroDialog\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  public final boolean getIsFromPhoneFlow() {
    return (boolean) arguments.get("isFromPhoneFlow");
  }

  public final String getPhoneNumber() {
    return (String) arguments.get("phoneNumber");
  }

  public final boolean getShowSuccessIntroDialog() {
    return (boolean) arguments.get("showSuccessIntroDialog");
  }

  @Override
  public final boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    RecoverAccountSetPinFragmentArgs that = (RecoverAccountSetPinFragmentArgs) object;
    if (arguments.containsKey("isFromPhoneFlow") != that.arguments.containsKey("isFromPhoneFlow")) {
      return false;
    }
    if (getIsFromPhoneFlow() != that.getIsFromPhoneFlow()) {
      return false;
    }
    if (arguments.containsKey("phoneNumber") != that.arguments.containsKey("phoneNumber")) {
      return false;
    }
    // Phone numbers compare by content through equals, with two nulls counted as equal.
    if (getPhoneNumber() != null ? !getPhoneNumber().equals(that.getPhoneNumber()) : that.getPhoneNumber() != null) {
      return false;
    }
    if (arguments.containsKey("showSuccessIntroDialog") != that.arguments.containsKey("showSuccessIntroDialog")) {
      return false;
    }
    if (getShowSuccessIntroDialog() != that.getShowSuccessIntroDialog()) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    int result = 1;
    // Example with both flags false and a phone hash h: 31 * 1 + 0 = 31, then 31 * 31 + h = 961 +
    // h, then 31 * (961 + h) + 0 = 29791 + 31h, wrapping on int overflow.
    result = 31 * result + (getIsFromPhoneFlow() ? 1 : 0);
    result = 31 * result + (getPhoneNumber() != null ? getPhoneNumber().hashCode() : 0);
    result = 31 * result + (getShowSuccessIntroDialog() ? 1 : 0);
    return result;
  }

  @Override
  public final String toString() {
    return "RecoverAccountSetPinFragmentArgs{"
        + "isFromPhoneFlow=" + getIsFromPhoneFlow()
        + ", phoneNumber=" + getPhoneNumber()
        + ", showSuccessIntroDialog=" + getShowSuccessIntroDialog()
        + "}";
  }

  public static final class Builder {
  }
}
