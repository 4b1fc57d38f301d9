/*
 * Turns a navigation argument Bundle into a typed holder for two required strings, title and
 * subtitle. fromBundle checks both keys and copies them into the arguments map. The getters read
 * from that map, and equals, hashCode and toString are built on the getters, so two holders with
 * the same pair compare equal.
 */
package com.dalvenix.features.registration.success;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class RegistrationSuccessFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name. Only fromBundle fills it, so a holder made with the plain
   * constructor starts empty.
   */
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  public static RegistrationSuccessFragmentArgs fromBundle(@NonNull Bundle bundle) {
    RegistrationSuccessFragmentArgs __result = new RegistrationSuccessFragmentArgs();
    // Points the bundle at this class's loader before any value is read, so that unparcelled
    // values resolve against it.
    bundle.setClassLoader(RegistrationSuccessFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("title")) {
      String title;
      title = bundle.getString("title");
      // getString yields null both for a stored null and for a value that is not a String, and
      // either case rejects the argument.
      if (title == null) {
        throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("title", title);
    } else {
      throw new IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("subtitle")) {
      String subtitle;
      subtitle = bundle.getString("subtitle");
      if (subtitle == null) {
        throw new IllegalArgumentException("Argument \"subtitle\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("subtitle", subtitle);
    } else {
      throw new IllegalArgumentException("Required argument \"subtitle\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public final String getTitle() {
    return (String) arguments.get("title");
  }

  @NonNull
  public final String getSubtitle() {
    return (String) arguments.get("subtitle");
  }

  @SuppressWarnings("unchecked")
  @Override
  public final boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    RegistrationSuccessFragmentArgs that = (RegistrationSuccessFragmentArgs) object;
    // Key presence is compared before the values, so a holder lacking title never equals one that
    // holds it.
    if (arguments.containsKey("title") != that.arguments.containsKey("title")) {
      return false;
    }
    if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
      return false;
    }
    if (arguments.containsKey("subtitle") != that.arguments.containsKey("subtitle")) {
      return false;
    }
    if (getSubtitle() != null ? !getSubtitle().equals(that.getSubtitle()) : that.getSubtitle() != null) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    int result = 1;
    // Example: title "a" (hash 97) and subtitle "b" (hash 98) give 31*1+97 = 128, then 31*128+98 =
    // 4066.
    result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
    result = 31 * result + (getSubtitle() != null ? getSubtitle().hashCode() : 0);
    return result;
  }

  @Override
  public final String toString() {
    return "RegistrationSuccessFragmentArgs{"
        + "title=" + getTitle()
        + ", subtitle=" + getSubtitle()
        + "}";
  }

  public static final class Builder {
  }
}
