/*
 * Describes one navigation action, identified by a resource ID, that carries an optional int
 * "giveawayId". The static factory returns an action with no arguments, and setGiveawayId fills
 * its private HashMap. The navigation library then reads getActionId and getArguments from the
 * NavDirections interface to perform the move.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.cyvolia.parentinghubdemo.R;

import java.util.HashMap;

public class TryAndReviewDetailFragmentDirections {
  private TryAndReviewDetailFragmentDirections() {
  }

  public static ActionGiveawayDetailFragmentToActivityRegistration actionGiveawayDetailFragmentToActivityRegistration(
      ) {
    return new ActionGiveawayDetailFragmentToActivityRegistration();
  }

  public static class ActionGiveawayDetailFragmentToActivityRegistration implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionGiveawayDetailFragmentToActivityRegistration() {
    }

    @SuppressWarnings("unchecked")
    public ActionGiveawayDetailFragmentToActivityRegistration setGiveawayId(int giveawayId) {
      // Stores the int boxed as an Integer; getArguments and getGiveawayId unbox it again.
      this.arguments.put("giveawayId", giveawayId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Only a set id is written, so the destination receives no "giveawayId" key when the setter
      // was never called.
      if (arguments.containsKey("giveawayId")) {
        int giveawayId = (int) arguments.get("giveawayId");
        __result.putInt("giveawayId", giveawayId);
      }
      return __result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int getActionId() {
      return R.id.action_giveawayDetailFragment_to_activityRegistration;
    }

    @SuppressWarnings("unchecked")
    public int getGiveawayId() {
      // Unboxes with no presence check, so calling it before setGiveawayId throws
      // NullPointerException; equals, hashCode and toString reach it the same way.
      return (int) arguments.get("giveawayId");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionGiveawayDetailFragmentToActivityRegistration that = (ActionGiveawayDetailFragmentToActivityRegistration) object;
      if (arguments.containsKey("giveawayId") != that.arguments.containsKey("giveawayId")) {
        return false;
      }
      // Action IDs are compared too, though every instance of this class returns the same one.
      if (getGiveawayId() != that.getGiveawayId()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Example: giveawayId 5 gives 31+5 = 36, then 36*31 = 1116 plus the action ID.
      result = 31 * result + getGiveawayId();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionGiveawayDetailFragmentToActivityRegistration(actionId=" + getActionId() + "){"
          + "giveawayId=" + getGiveawayId()
          + "}";
    }
  }
}
