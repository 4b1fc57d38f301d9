/*
 * Holds the two required String navigation arguments of the SMS code screen, phoneNumber and
 * previousScreenName. fromBundle checks each key, rejects nulls and stores the values in the
 * arguments map. The getters, equals, hashCode and toString all read from that map.
 */
package com.dalvenix.features.recoveraccount.smscode;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class RecoverAccountVerifySmsCodeFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  public static RecoverAccountVerifySmsCodeFragmentArgs fromBundle(Bundle bundle) {
    RecoverAccountVerifySmsCodeFragmentArgs __result = new RecoverAccountVerifySmsCodeFragmentArgs();
    // The class loader is set before any value is read from the bundle.
    bundle.setClassLoader(RecoverAccountVerifySmsCodeFragmentArgs.class.getClassLoader());
    // phoneNumber is checked before previousScreenName, so a bundle missing both reports
    // phoneNumber.
    if (bundle.containsKey("phoneNumber")) {
      String phoneNumber;
      phoneNumber = bundle.getString("phoneNumber");
      if (phoneNumber == null) {
        throw new IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("phoneNumber", phoneNumber);
    } else {
      throw new IllegalArgumentException("Required argument \"phoneNumber\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("previousScreenName")) {
      String previousScreenName;
      // A non-String value under this key also comes back null and is rejected; an empty string
      // passes.
      previousScreenName = bundle.getString("previousScreenName");
      if (previousScreenName == null) {
        throw new IllegalArgumentException("Argument \"previousScreenName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("previousScreenName", previousScreenName);
    } else {
      throw new IllegalArgumentException("Required argument \"previousScreenName\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  public final String getPhoneNumber() {
    return (String) arguments.get("phoneNumber");
  }

  public final String getPreviousScreenName() {
    return (String) arguments.get("previousScreenName");
  }

  @Override
  public final boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    RecoverAccountVerifySmsCodeFragmentArgs that = (RecoverAccountVerifySmsCodeFragmentArgs) object;
    if (arguments.containsKey("phoneNumber") != that.arguments.containsKey("phoneNumber")) {
      return false;
    }
    if (getPhoneNumber() != null ? !getPhoneNumber().equals(that.getPhoneNumber()) : that.getPhoneNumber() != null) {
      return false;
    }
    if (arguments.containsKey("previousScreenName") != that.arguments.containsKey("previousScreenName")) {
      return false;
    }
    // Screen names compare by content, with two nulls counted as equal.
    if (getPreviousScreenName() != null ? !getPreviousScreenName().equals(that.getPreviousScreenName()) : that.getPreviousScreenName() != null) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    int result = 1;
    // Example: with string hashes p and s the result is 31 * (31 * 1 + p) + s = 961 + 31p + s,
    // wrapping on int overflow.
    result = 31 * result + (getPhoneNumber() != null ? getPhoneNumber().hashCode() : 0);
    result = 31 * result + (getPreviousScreenName() != null ? getPreviousScreenName().hashCode() : 0);
    return result;
  }

  @Override
  public final String toString() {
    return "RecoverAccountVerifySmsCodeFragmentArgs{"
        + "phoneNumber=" + getPhoneNumber()
        + ", previousScreenName=" + getPreviousScreenName()
        + "}";
  }

  public static final class Builder {
  }
}
