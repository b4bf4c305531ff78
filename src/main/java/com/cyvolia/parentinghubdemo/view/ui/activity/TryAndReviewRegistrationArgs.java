/*
 * Carries a single optional int argument, giveawayId, between a Bundle and a typed object.
 * fromBundle reads it if the key exists, and toBundle writes it back only when it is present.
 * Builder assembles the value or copies it from an existing instance before build makes a new
 * instance.
 */
package com.cyvolia.parentinghubdemo.view.ui.activity;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class TryAndReviewRegistrationArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private TryAndReviewRegistrationArgs() {
  }

  private TryAndReviewRegistrationArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static TryAndReviewRegistrationArgs fromBundle(Bundle bundle) {
    TryAndReviewRegistrationArgs __result = new TryAndReviewRegistrationArgs();
    bundle.setClassLoader(TryAndReviewRegistrationArgs.class.getClassLoader());
    // An absent key leaves the map empty, so toBundle later yields an empty Bundle.
    if (bundle.containsKey("giveawayId")) {
      int giveawayId;
      giveawayId = bundle.getInt("giveawayId");
      __result.arguments.put("giveawayId", giveawayId);
    }
    return __result;
  }

  /**
   * Unboxes the stored Integer; with no giveawayId in the map this throws NullPointerException.
   */
  public int getGiveawayId() {
    return (int) arguments.get("giveawayId");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("giveawayId")) {
      int giveawayId = (int) arguments.get("giveawayId");
      __result.putInt("giveawayId", giveawayId);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    TryAndReviewRegistrationArgs that = (TryAndReviewRegistrationArgs) object;
    if (arguments.containsKey("giveawayId") != that.arguments.containsKey("giveawayId")) {
      return false;
    }
    if (getGiveawayId() != that.getGiveawayId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // For giveawayId 5 the hash is 31*1 + 5 = 36.
    result = 31 * result + getGiveawayId();
    return result;
  }

  @Override
  public String toString() {
    return "TryAndReviewRegistrationArgs{"
        + "giveawayId=" + getGiveawayId()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    public Builder(TryAndReviewRegistrationArgs original) {
      // Copies the original's entries into this Builder's own map, so edits here do not reach the
      // original.
      this.arguments.putAll(original.arguments);
    }

    public TryAndReviewRegistrationArgs build() {
      // The constructor copies the map, so the built args stay fixed if this Builder is changed
      // and built again.
      TryAndReviewRegistrationArgs result = new TryAndReviewRegistrationArgs(arguments);
      return result;
    }

    public Builder setGiveawayId(int giveawayId) {
      this.arguments.put("giveawayId", giveawayId);
      return this;
    }

    public int getGiveawayId() {
      return (int) arguments.get("giveawayId");
    }
  }
}
