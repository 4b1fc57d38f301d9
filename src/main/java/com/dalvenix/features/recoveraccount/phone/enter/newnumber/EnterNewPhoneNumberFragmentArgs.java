/*
 * Carries the single navigation argument previousDestinationId. fromBundle reads it from a Bundle
 * into the arguments map, and the getter, equals, hashCode and toString all read it back from that
 * map.
 */
package com.dalvenix.features.recoveraccount.phone.enter.newnumber;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class EnterNewPhoneNumberFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  public static EnterNewPhoneNumberFragmentArgs fromBundle(Bundle bundle) {
    EnterNewPhoneNumberFragmentArgs __result = new EnterNewPhoneNumberFragmentArgs();
    // Sets the class loader before reading so the bundle can unparcel its values with this app's
    // classes.
    bundle.setClassLoader(EnterNewPhoneNumberFragmentArgs.class.getClassLoader());
    // An absent key throws IllegalArgumentException instead of falling back to 0.
    if (bundle.containsKey("previousDestinationId")) {
      int previousDestinationId;
      previousDestinationId = bundle.getInt("previousDestinationId");
      __result.arguments.put("previousDestinationId", previousDestinationId);
    } else {
      throw new IllegalArgumentException("Required argument \"previousDestinationId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  public final int getPreviousDestinationId() {
    // fromBundle stores an Integer under this key, which is cast and unboxed here.
    return (int) arguments.get("previousDestinationId");
  }

  @Override
  public final boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    EnterNewPhoneNumberFragmentArgs that = (EnterNewPhoneNumberFragmentArgs) object;
    if (arguments.containsKey("previousDestinationId") != that.arguments.containsKey("previousDestinationId")) {
      return false;
    }
    if (getPreviousDestinationId() != that.getPreviousDestinationId()) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    int result = 1;
    // Example: an id of 5 gives 31 * 1 + 5 = 36.
    result = 31 * result + getPreviousDestinationId();
    return result;
  }

  @Override
  public final String toString() {
    return "EnterNewPhoneNumberFragmentArgs{"
        + "previousDestinationId=" + getPreviousDestinationId()
        + "}";
  }

  public static final class Builder {
  }
}
