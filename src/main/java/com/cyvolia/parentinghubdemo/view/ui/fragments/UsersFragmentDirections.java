/*
 * Builds the navigation request for the action R.id.action_users_home_to_navigation, together with
 * an optional set of profile values for the destination. A caller gets a fresh instance from
 * actionUsersHomeToNavigation() and chains any of the setters. Each setter stores its value in one
 * shared map under a fixed string key. The instance is then used through the NavDirections
 * interface, which reads getActionId() and getArguments(). The getters, equals, hashCode and
 * toString all read that same map, so whether a key was set matters everywhere, not just its
 * value.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.cyvolia.parentinghubdemo.R;

import java.util.HashMap;

/**
 * Cannot be instantiated; its only public entry point is the static factory
 * actionUsersHomeToNavigation.
 */
public class UsersFragmentDirections {
    private UsersFragmentDirections() {
    }

    /**
     * Each call returns a new instance with an empty argument map, so values set on one request
     * never carry over to another.
     */
    public static ActionUsersHomeToNavigation actionUsersHomeToNavigation() {
        return new ActionUsersHomeToNavigation();
    }

    /**
     * Builder-style request: every setter returns this so calls can be chained, and any subset of
     * arguments may be set, in any order.
     */
    public static class ActionUsersHomeToNavigation implements NavDirections {
        /**
         * Maps argument key names to a boxed Boolean, a boxed Integer or a String that may be
         * null. Setters only add or replace entries and nothing removes them, so once a key is set
         * it stays present for the life of the instance.
         */
        private final HashMap arguments = new HashMap();

        /**
         * Private, so instances come only from the factory, and each one starts with every
         * argument unset.
         */
        private ActionUsersHomeToNavigation() {
        }

        /**
         * Boxes the primitive so the map can hold it; calling this again replaces the earlier
         * value rather than adding a second entry.
         */
        public ActionUsersHomeToNavigation setProfileIsFromHome(boolean profileIsFromHome) {
            this.arguments.put("profile_is_from_home", Boolean.valueOf(profileIsFromHome));
            return this;
        }

        /**
         * Null is accepted and stored, which makes the key present with a null value; getArguments
         * and equals treat that differently from never calling this setter.
         */
        public ActionUsersHomeToNavigation setProfileNullCheck(String profileNullCheck) {
            this.arguments.put("profile_null_check", profileNullCheck);
            return this;
        }

        public ActionUsersHomeToNavigation setProfileUsername(String profileUsername) {
            this.arguments.put("profile_username", profileUsername);
            return this;
        }

        public ActionUsersHomeToNavigation setProfileName(String profileName) {
            this.arguments.put("profile_name", profileName);
            return this;
        }

        public ActionUsersHomeToNavigation setProfileImage(String profileImage) {
            this.arguments.put("profile_image", profileImage);
            return this;
        }

        public ActionUsersHomeToNavigation setProfileIsFollowed(boolean profileIsFollowed) {
            this.arguments.put("profile_is_followed", Boolean.valueOf(profileIsFollowed));
            return this;
        }

        /**
         * Any int is stored as given, with no range check, so zero and negative counts pass
         * through unchanged.
         */
        public ActionUsersHomeToNavigation setProfileFollowers(int profileFollowers) {
            this.arguments.put("profile_followers", Integer.valueOf(profileFollowers));
            return this;
        }

        public ActionUsersHomeToNavigation setProfileFollowing(int profileFollowing) {
            this.arguments.put("profile_following", Integer.valueOf(profileFollowing));
            return this;
        }

        public ActionUsersHomeToNavigation setProfileTotalArticles(int profileTotalArticles) {
            this.arguments.put("profile_total_articles", Integer.valueOf(profileTotalArticles));
            return this;
        }

        public ActionUsersHomeToNavigation setProfileCommented(int profileCommented) {
            this.arguments.put("profile_commented", Integer.valueOf(profileCommented));
            return this;
        }

        public ActionUsersHomeToNavigation setProfileLevel(String profileLevel) {
            this.arguments.put("profile_level", profileLevel);
            return this;
        }

        public ActionUsersHomeToNavigation setProfileMemberSince(String profileMemberSince) {
            this.arguments.put("profile_member_since", profileMemberSince);
            return this;
        }

        public ActionUsersHomeToNavigation setProfileStatus(String profileStatus) {
            this.arguments.put("profile_status", profileStatus);
            return this;
        }

        public ActionUsersHomeToNavigation setProfileAbout(String profileAbout) {
            this.arguments.put("profile_about", profileAbout);
            return this;
        }

        @Override
        public int getActionId() {
            // A constant resource id, so every instance reports the same action; it is also folded
            // into equals and hashCode.
            return R.id.action_users_home_to_navigation;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Bundle getArguments() {
            // A new Bundle is built on every call from the current map contents, so setters called
            // later do not change a Bundle that was already returned.
            Bundle result = new Bundle();
            // The containsKey guard is what leaves unset arguments out of the Bundle entirely,
            // instead of writing false, 0 or null for them.
            if (this.arguments.containsKey("profile_is_from_home")) {
                result.putBoolean("profile_is_from_home",
                                  (Boolean) this.arguments.get("profile_is_from_home"));
            }
            // A key explicitly set to null is still present, so putString writes a null entry for
            // it; only a key that was never set is omitted.
            if (this.arguments.containsKey("profile_null_check")) {
                result.putString("profile_null_check", (String) this.arguments.get("profile_null_check"));
            }
            if (this.arguments.containsKey("profile_username")) {
                result.putString("profile_username", (String) this.arguments.get("profile_username"));
            }
            if (this.arguments.containsKey("profile_name")) {
                result.putString("profile_name", (String) this.arguments.get("profile_name"));
            }
            if (this.arguments.containsKey("profile_image")) {
                result.putString("profile_image", (String) this.arguments.get("profile_image"));
            }
            if (this.arguments.containsKey("profile_is_followed")) {
                result.putBoolean("profile_is_followed",
                                  (Boolean) this.arguments.get("profile_is_followed"));
            }
            if (this.arguments.containsKey("profile_followers")) {
                // The unboxing cast cannot meet null here, because the int setters always store a
                // boxed value under this key.
                result.putInt("profile_followers", (Integer) this.arguments.get("profile_followers"));
            }
            if (this.arguments.containsKey("profile_following")) {
                result.putInt("profile_following", (Integer) this.arguments.get("profile_following"));
            }
            if (this.arguments.containsKey("profile_total_articles")) {
                result.putInt("profile_total_articles",
                              (Integer) this.arguments.get("profile_total_articles"));
            }
            if (this.arguments.containsKey("profile_commented")) {
                result.putInt("profile_commented", (Integer) this.arguments.get("profile_commented"));
            }
            if (this.arguments.containsKey("profile_level")) {
                result.putString("profile_level", (String) this.arguments.get("profile_level"));
            }
            if (this.arguments.containsKey("profile_member_since")) {
                result.putString("profile_member_since",
                                 (String) this.arguments.get("profile_member_since"));
            }
            if (this.arguments.containsKey("profile_status")) {
                result.putString("profile_status", (String) this.arguments.get("profile_status"));
            }
            if (this.arguments.containsKey("profile_about")) {
                result.putString("profile_about", (String) this.arguments.get("profile_about"));
            }
            return result;
        }

        /**
         * Reading an unset key yields null, and unboxing it throws NullPointerException, so call
         * this only after setProfileIsFromHome; the same holds for getProfileIsFollowed.
         */
        public boolean getProfileIsFromHome() {
            return ((Boolean) this.arguments.get("profile_is_from_home")).booleanValue();
        }

        /**
         * Returns null both when the key was never set and when it was set to null; only
         * arguments.containsKey can tell those two cases apart.
         */
        @SuppressWarnings("unchecked")
        public String getProfileNullCheck() {
            return (String) this.arguments.get("profile_null_check");
        }

        @SuppressWarnings("unchecked")
        public String getProfileUsername() {
            return (String) this.arguments.get("profile_username");
        }

        @SuppressWarnings("unchecked")
        public String getProfileName() {
            return (String) this.arguments.get("profile_name");
        }

        @SuppressWarnings("unchecked")
        public String getProfileImage() {
            return (String) this.arguments.get("profile_image");
        }

        public boolean getProfileIsFollowed() {
            return ((Boolean) this.arguments.get("profile_is_followed")).booleanValue();
        }

        /**
         * Like the boolean getters, this throws NullPointerException if setProfileFollowers was
         * never called; the other int getters behave the same way for their own keys.
         */
        public int getProfileFollowers() {
            return ((Integer) this.arguments.get("profile_followers")).intValue();
        }

        public int getProfileFollowing() {
            return ((Integer) this.arguments.get("profile_following")).intValue();
        }

        public int getProfileTotalArticles() {
            return ((Integer) this.arguments.get("profile_total_articles")).intValue();
        }

        public int getProfileCommented() {
            return ((Integer) this.arguments.get("profile_commented")).intValue();
        }

        @SuppressWarnings("unchecked")
        public String getProfileLevel() {
            return (String) this.arguments.get("profile_level");
        }

        @SuppressWarnings("unchecked")
        public String getProfileMemberSince() {
            return (String) this.arguments.get("profile_member_since");
        }

        @SuppressWarnings("unchecked")
        public String getProfileStatus() {
            return (String) this.arguments.get("profile_status");
        }

        @SuppressWarnings("unchecked")
        public String getProfileAbout() {
            return (String) this.arguments.get("profile_about");
        }

        /**
         * Checks the arguments in declaration order and returns false at the first mismatch,
         * comparing the action id last. Two instances are equal only when they set the same keys
         * to equal values.
         */
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            // Requires the exact same runtime class, so an instance of a subclass is never equal
            // to an instance of this class.
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionUsersHomeToNavigation that = (ActionUsersHomeToNavigation) object;
            // Presence is compared before value for each key. This keeps a null from a missing key
            // from matching a null that was set explicitly. A boolean or int value is compared only
            // where both sides hold the key.
            if (this.arguments.containsKey("profile_is_from_home") != that.arguments.containsKey("profile_is_from_home") || (this.arguments.containsKey("profile_is_from_home") && getProfileIsFromHome() != that.getProfileIsFromHome()) || this.arguments.containsKey("profile_null_check") != that.arguments.containsKey("profile_null_check")) {
                return false;
            }
            // Null-safe comparison of the String value. For example, if both sides set
            // profile_null_check to null, presence matches and both values are null, so the check
            // passes; if one side has "a" and the other null, it fails.
            if (getProfileNullCheck() != null) {
                if (!getProfileNullCheck().equals(that.getProfileNullCheck())) {
                    return false;
                }
            } else if (that.getProfileNullCheck() != null) {
                return false;
            }
            // Each remaining String argument repeats the same two-step pattern: first compare
            // presence, then do the null-safe value check.
            if (this.arguments.containsKey("profile_username") != that.arguments.containsKey("profile_username")) {
                return false;
            }
            if (getProfileUsername() != null) {
                if (!getProfileUsername().equals(that.getProfileUsername())) {
                    return false;
                }
            } else if (that.getProfileUsername() != null) {
                return false;
            }
            if (this.arguments.containsKey("profile_name") != that.arguments.containsKey("profile_name")) {
                return false;
            }
            if (getProfileName() != null) {
                if (!getProfileName().equals(that.getProfileName())) {
                    return false;
                }
            } else if (that.getProfileName() != null) {
                return false;
            }
            if (this.arguments.containsKey("profile_image") != that.arguments.containsKey("profile_image")) {
                return false;
            }
            if (getProfileImage() != null) {
                if (!getProfileImage().equals(that.getProfileImage())) {
                    return false;
                }
            } else if (that.getProfileImage() != null) {
                return false;
            }
            // One combined condition covers the second boolean and all four int arguments,
            // comparing presence and then value. It ends with the presence check for
            // profile_level, whose value is compared just below.
            if (this.arguments.containsKey("profile_is_followed") != that.arguments.containsKey("profile_is_followed") || (this.arguments.containsKey("profile_is_followed") && getProfileIsFollowed() != that.getProfileIsFollowed()) || this.arguments.containsKey("profile_followers") != that.arguments.containsKey("profile_followers") || (this.arguments.containsKey("profile_followers") && getProfileFollowers() != that.getProfileFollowers()) || this.arguments.containsKey("profile_following") != that.arguments.containsKey("profile_following") || (this.arguments.containsKey("profile_following") && getProfileFollowing() != that.getProfileFollowing()) || this.arguments.containsKey("profile_total_articles") != that.arguments.containsKey("profile_total_articles") || (this.arguments.containsKey("profile_total_articles") && getProfileTotalArticles() != that.getProfileTotalArticles()) || this.arguments.containsKey("profile_commented") != that.arguments.containsKey("profile_commented") || (this.arguments.containsKey("profile_commented") && getProfileCommented() != that.getProfileCommented()) || this.arguments.containsKey("profile_level") != that.arguments.containsKey("profile_level")) {
                return false;
            }
            // Value check for profile_level, made after its presence was matched at the end of the
            // combined condition above.
            if (getProfileLevel() != null) {
                if (!getProfileLevel().equals(that.getProfileLevel())) {
                    return false;
                }
            } else if (that.getProfileLevel() != null) {
                return false;
            }
            if (this.arguments.containsKey("profile_member_since") != that.arguments.containsKey("profile_member_since")) {
                return false;
            }
            if (getProfileMemberSince() != null) {
                if (!getProfileMemberSince().equals(that.getProfileMemberSince())) {
                    return false;
                }
            } else if (that.getProfileMemberSince() != null) {
                return false;
            }
            if (this.arguments.containsKey("profile_status") != that.arguments.containsKey("profile_status")) {
                return false;
            }
            if (getProfileStatus() != null) {
                if (!getProfileStatus().equals(that.getProfileStatus())) {
                    return false;
                }
            } else if (that.getProfileStatus() != null) {
                return false;
            }
            if (this.arguments.containsKey("profile_about") != that.arguments.containsKey("profile_about")) {
                return false;
            }
            if (getProfileAbout() != null) {
                if (!getProfileAbout().equals(that.getProfileAbout())) {
                    return false;
                }
            } else if (that.getProfileAbout() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        /**
         * Uses the usual multiply-by-31 accumulation over every argument in declaration order,
         * then the action id. An unset boolean or int counts as 0. Int overflow simply wraps around.
         */
        public int hashCode() {
            // These hold the hash codes of the last three String arguments, using 0 when the value
            // is null or unset.
            int memberSinceHash;
            int statusHash;
            int aboutHash = 0;
            // Worked first step: profile_is_from_home set to true gives (1 + 31) * 31 = 992, while
            // false or unset gives 31 * 31 = 961. Each later argument is added and then multiplied
            // by 31, and the result of this line already carries the multiply that follows
            // profile_level. An unset argument hashes the same as false, 0 or null, which stays
            // consistent with equals, because equal objects still produce equal hashes.
            int hashCode = ((((((((((((((((((((((this.arguments.containsKey("profile_is_from_home") && getProfileIsFromHome() ? 1 : 0) + 31) * 31) + (getProfileNullCheck() != null ? getProfileNullCheck().hashCode() : 0)) * 31) + (getProfileUsername() != null ? getProfileUsername().hashCode() : 0)) * 31) + (getProfileName() != null ? getProfileName().hashCode() : 0)) * 31) + (getProfileImage() != null ? getProfileImage().hashCode() : 0)) * 31) + (this.arguments.containsKey("profile_is_followed") && getProfileIsFollowed() ? 1 : 0)) * 31) + (this.arguments.containsKey("profile_followers") ? getProfileFollowers() : 0)) * 31) + (this.arguments.containsKey("profile_following") ? getProfileFollowing() : 0)) * 31) + (this.arguments.containsKey("profile_total_articles") ? getProfileTotalArticles() : 0)) * 31) + (this.arguments.containsKey("profile_commented") ? getProfileCommented() : 0)) * 31) + (getProfileLevel() != null ? getProfileLevel().hashCode() : 0)) * 31;
            if (getProfileMemberSince() != null) {
                memberSinceHash = getProfileMemberSince().hashCode();
            } else {
                memberSinceHash = 0;
            }
            // Adds the profile_member_since hash and multiplies by 31, continuing the same chain.
            int withMemberSince = (hashCode + memberSinceHash) * 31;
            if (getProfileStatus() != null) {
                statusHash = getProfileStatus().hashCode();
            } else {
                statusHash = 0;
            }
            // The operands are written in the opposite order here, but addition commutes, so this
            // step matches the others in the chain.
            int withStatus = (statusHash + withMemberSince) * 31;
            if (getProfileAbout() != null) {
                aboutHash = getProfileAbout().hashCode();
            }
            // The profile_about hash is added before the last multiply, and the action id is added
            // after it without a further multiply.
            return ((withStatus + aboutHash) * 31) + getActionId();
        }

        /**
         * Boolean and int values are read from the map, so an unset one prints as null.
         */
        public String toString() {
            // Reading the boolean and int values straight from the map, instead of through their
            // getters, avoids the NullPointerException those getters throw for unset keys.
            return "ActionUsersHomeToNavigation(actionId=" + getActionId() + "){profileIsFromHome=" + this.arguments.get("profile_is_from_home") + ", profileNullCheck=" + getProfileNullCheck() + ", profileUsername=" + getProfileUsername() + ", profileName=" + getProfileName() + ", profileImage=" + getProfileImage() + ", profileIsFollowed=" + this.arguments.get("profile_is_followed") + ", profileFollowers=" + this.arguments.get("profile_followers") + ", profileFollowing=" + this.arguments.get("profile_following") + ", profileTotalArticles=" + this.arguments.get("profile_total_articles") + ", profileCommented=" + this.arguments.get("profile_commented") + ", profileLevel=" + getProfileLevel() + ", profileMemberSince=" + getProfileMemberSince() + ", profileStatus=" + getProfileStatus() + ", profileAbout=" + getProfileAbout() + "}";
        }
    }
}
