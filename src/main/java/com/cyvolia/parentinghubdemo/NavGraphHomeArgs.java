/*
 * Holds fourteen typed profile arguments for a navigation destination, in one raw map keyed by
 * their bundle names. fromBundle reads a Bundle into the map, toBundle writes it back, and Builder
 * assembles an instance by hand. All three copy only keys that are present, so a key left out
 * stays absent through a round trip. Getters cast the stored object back to its type. equals,
 * hashCode and toString read every field through the getters, so they need each boolean and int
 * key present, because unboxing an absent value throws.
 */
package com.cyvolia.parentinghubdemo;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class NavGraphHomeArgs implements NavArgs {
	/**
	 * Maps each bundle key to its boxed value. Whether a key is present, not its value, marks an
	 * argument as supplied, so a String key can be present with a null value.
	 */
	private final HashMap arguments = new HashMap();

	/**
	 * Empty instance that fromBundle fills key by key.
	 */
	private NavGraphHomeArgs() {
	}

	/**
	 * Copies the builder's map, so later builder calls do not change the built instance.
	 */
	@SuppressWarnings("unchecked")
	private NavGraphHomeArgs(HashMap argumentsMap) {
		this.arguments.putAll(argumentsMap);
	}

	/**
	 * Copies each known key found in the bundle. Unknown keys are ignored, and missing ones stay
	 * absent rather than taking a default. A null bundle throws NullPointerException at the class
	 * loader call.
	 */
	@SuppressWarnings("unchecked")
	public static NavGraphHomeArgs fromBundle(Bundle bundle) {
		NavGraphHomeArgs __result = new NavGraphHomeArgs();
		// Sets the class loader the bundle uses if it has to unparcel its contents, before the
		// first key lookup.
		bundle.setClassLoader(NavGraphHomeArgs.class.getClassLoader());
		if (bundle.containsKey("profile_null_check")) {
			String profileNullCheck;
			// getString returns null if the stored value is not a String, so the key still ends up
			// present, with a null value.
			profileNullCheck = bundle.getString("profile_null_check");
			__result.arguments.put("profile_null_check", profileNullCheck);
		}
		if (bundle.containsKey("profile_is_from_home")) {
			boolean profileIsFromHome;
			// getBoolean yields false when the stored value is not a boolean; the key is still
			// recorded as present.
			profileIsFromHome = bundle.getBoolean("profile_is_from_home");
			__result.arguments.put("profile_is_from_home", profileIsFromHome);
		}
		if (bundle.containsKey("profile_username")) {
			String profileUsername;
			profileUsername = bundle.getString("profile_username");
			__result.arguments.put("profile_username", profileUsername);
		}
		if (bundle.containsKey("profile_name")) {
			String profileName;
			profileName = bundle.getString("profile_name");
			__result.arguments.put("profile_name", profileName);
		}
		if (bundle.containsKey("profile_image")) {
			String profileImage;
			profileImage = bundle.getString("profile_image");
			__result.arguments.put("profile_image", profileImage);
		}
		if (bundle.containsKey("profile_is_followed")) {
			boolean profileIsFollowed;
			profileIsFollowed = bundle.getBoolean("profile_is_followed");
			__result.arguments.put("profile_is_followed", profileIsFollowed);
		}
		if (bundle.containsKey("profile_followers")) {
			int profileFollowers;
			// getInt yields 0 for a value of another type, so a mistyped entry reads as zero
			// followers.
			profileFollowers = bundle.getInt("profile_followers");
			__result.arguments.put("profile_followers", profileFollowers);
		}
		if (bundle.containsKey("profile_following")) {
			int profileFollowing;
			profileFollowing = bundle.getInt("profile_following");
			__result.arguments.put("profile_following", profileFollowing);
		}
		if (bundle.containsKey("profile_total_articles")) {
			int profileTotalArticles;
			profileTotalArticles = bundle.getInt("profile_total_articles");
			__result.arguments.put("profile_total_articles", profileTotalArticles);
		}
		if (bundle.containsKey("profile_commented")) {
			int profileCommented;
			profileCommented = bundle.getInt("profile_commented");
			__result.arguments.put("profile_commented", profileCommented);
		}
		if (bundle.containsKey("profile_level")) {
			String profileLevel;
			profileLevel = bundle.getString("profile_level");
			__result.arguments.put("profile_level", profileLevel);
		}
		if (bundle.containsKey("profile_member_since")) {
			String profileMemberSince;
			profileMemberSince = bundle.getString("profile_member_since");
			__result.arguments.put("profile_member_since", profileMemberSince);
		}
		if (bundle.containsKey("profile_status")) {
			String profileStatus;
			profileStatus = bundle.getString("profile_status");
			__result.arguments.put("profile_status", profileStatus);
		}
		if (bundle.containsKey("profile_about")) {
			String profileAbout;
			profileAbout = bundle.getString("profile_about");
			__result.arguments.put("profile_about", profileAbout);
		}
		return __result;
	}

	/**
	 * Returns null both for an absent key and for one stored as null, so this value alone cannot
	 * tell the two apart.
	 */
	public String getProfileNullCheck() {
		return (String) arguments.get("profile_null_check");
	}

	/**
	 * Unboxes the stored Boolean. If the key was never set, get returns null and unboxing throws
	 * NullPointerException, so the key must be present before this is called.
	 */
	public boolean getProfileIsFromHome() {
		return (boolean) arguments.get("profile_is_from_home");
	}

	public String getProfileUsername() {
		return (String) arguments.get("profile_username");
	}

	public String getProfileName() {
		return (String) arguments.get("profile_name");
	}

	public String getProfileImage() {
		return (String) arguments.get("profile_image");
	}

	public boolean getProfileIsFollowed() {
		return (boolean) arguments.get("profile_is_followed");
	}

	/**
	 * Same unboxing rule as the boolean getters: an absent key throws instead of returning 0.
	 */
	public int getProfileFollowers() {
		return (int) arguments.get("profile_followers");
	}

	public int getProfileFollowing() {
		return (int) arguments.get("profile_following");
	}

	public int getProfileTotalArticles() {
		return (int) arguments.get("profile_total_articles");
	}

	public int getProfileCommented() {
		return (int) arguments.get("profile_commented");
	}

	public String getProfileLevel() {
		return (String) arguments.get("profile_level");
	}

	public String getProfileMemberSince() {
		return (String) arguments.get("profile_member_since");
	}

	public String getProfileStatus() {
		return (String) arguments.get("profile_status");
	}

	public String getProfileAbout() {
		return (String) arguments.get("profile_about");
	}

	/**
	 * Writes back only the keys the map holds, so fromBundle(args.toBundle()) gives an instance
	 * with the same present keys and values.
	 */
	@SuppressWarnings("unchecked")
	public Bundle toBundle() {
		Bundle __result = new Bundle();
		if (arguments.containsKey("profile_null_check")) {
			String profileNullCheck = (String) arguments.get("profile_null_check");
			// A present key with a null value is written as a null String entry, which fromBundle
			// reads back as present with null.
			__result.putString("profile_null_check", profileNullCheck);
		}
		if (arguments.containsKey("profile_is_from_home")) {
			boolean profileIsFromHome = (boolean) arguments.get("profile_is_from_home");
			__result.putBoolean("profile_is_from_home", profileIsFromHome);
		}
		if (arguments.containsKey("profile_username")) {
			String profileUsername = (String) arguments.get("profile_username");
			__result.putString("profile_username", profileUsername);
		}
		if (arguments.containsKey("profile_name")) {
			String profileName = (String) arguments.get("profile_name");
			__result.putString("profile_name", profileName);
		}
		if (arguments.containsKey("profile_image")) {
			String profileImage = (String) arguments.get("profile_image");
			__result.putString("profile_image", profileImage);
		}
		if (arguments.containsKey("profile_is_followed")) {
			boolean profileIsFollowed = (boolean) arguments.get("profile_is_followed");
			__result.putBoolean("profile_is_followed", profileIsFollowed);
		}
		if (arguments.containsKey("profile_followers")) {
			int profileFollowers = (int) arguments.get("profile_followers");
			__result.putInt("profile_followers", profileFollowers);
		}
		if (arguments.containsKey("profile_following")) {
			int profileFollowing = (int) arguments.get("profile_following");
			__result.putInt("profile_following", profileFollowing);
		}
		if (arguments.containsKey("profile_total_articles")) {
			int profileTotalArticles = (int) arguments.get("profile_total_articles");
			__result.putInt("profile_total_articles", profileTotalArticles);
		}
		if (arguments.containsKey("profile_commented")) {
			int profileCommented = (int) arguments.get("profile_commented");
			__result.putInt("profile_commented", profileCommented);
		}
		if (arguments.containsKey("profile_level")) {
			String profileLevel = (String) arguments.get("profile_level");
			__result.putString("profile_level", profileLevel);
		}
		if (arguments.containsKey("profile_member_since")) {
			String profileMemberSince = (String) arguments.get("profile_member_since");
			__result.putString("profile_member_since", profileMemberSince);
		}
		if (arguments.containsKey("profile_status")) {
			String profileStatus = (String) arguments.get("profile_status");
			__result.putString("profile_status", profileStatus);
		}
		if (arguments.containsKey("profile_about")) {
			String profileAbout = (String) arguments.get("profile_about");
			__result.putString("profile_about", profileAbout);
		}
		return __result;
	}

	/**
	 * Two instances are equal only when each key is present in both or absent in both and the
	 * values match. The primitive comparisons go through the unboxing getters, so a boolean or int
	 * key absent from both passes its presence check and then throws.
	 */
	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null || getClass() != object.getClass()) {
			return false;
		}
		NavGraphHomeArgs that = (NavGraphHomeArgs) object;
		// Presence is checked before value: an absent key and a key stored as null both read as
		// null, and this check keeps them unequal.
		if (arguments.containsKey("profile_null_check") != that.arguments.containsKey("profile_null_check")) {
			return false;
		}
		// Null-safe String comparison: the values match if both are null or if equals holds.
		if (getProfileNullCheck() != null ? !getProfileNullCheck().equals(that.getProfileNullCheck()) : that.getProfileNullCheck() != null) {
			return false;
		}
		if (arguments.containsKey("profile_is_from_home") != that.arguments.containsKey("profile_is_from_home")) {
			return false;
		}
		if (getProfileIsFromHome() != that.getProfileIsFromHome()) {
			return false;
		}
		if (arguments.containsKey("profile_username") != that.arguments.containsKey("profile_username")) {
			return false;
		}
		if (getProfileUsername() != null ? !getProfileUsername().equals(that.getProfileUsername()) : that.getProfileUsername() != null) {
			return false;
		}
		if (arguments.containsKey("profile_name") != that.arguments.containsKey("profile_name")) {
			return false;
		}
		if (getProfileName() != null ? !getProfileName().equals(that.getProfileName()) : that.getProfileName() != null) {
			return false;
		}
		if (arguments.containsKey("profile_image") != that.arguments.containsKey("profile_image")) {
			return false;
		}
		if (getProfileImage() != null ? !getProfileImage().equals(that.getProfileImage()) : that.getProfileImage() != null) {
			return false;
		}
		if (arguments.containsKey("profile_is_followed") != that.arguments.containsKey("profile_is_followed")) {
			return false;
		}
		if (getProfileIsFollowed() != that.getProfileIsFollowed()) {
			return false;
		}
		if (arguments.containsKey("profile_followers") != that.arguments.containsKey("profile_followers")) {
			return false;
		}
		if (getProfileFollowers() != that.getProfileFollowers()) {
			return false;
		}
		if (arguments.containsKey("profile_following") != that.arguments.containsKey("profile_following")) {
			return false;
		}
		if (getProfileFollowing() != that.getProfileFollowing()) {
			return false;
		}
		if (arguments.containsKey("profile_total_articles") != that.arguments.containsKey("profile_total_articles")) {
			return false;
		}
		if (getProfileTotalArticles() != that.getProfileTotalArticles()) {
			return false;
		}
		if (arguments.containsKey("profile_commented") != that.arguments.containsKey("profile_commented")) {
			return false;
		}
		if (getProfileCommented() != that.getProfileCommented()) {
			return false;
		}
		if (arguments.containsKey("profile_level") != that.arguments.containsKey("profile_level")) {
			return false;
		}
		if (getProfileLevel() != null ? !getProfileLevel().equals(that.getProfileLevel()) : that.getProfileLevel() != null) {
			return false;
		}
		if (arguments.containsKey("profile_member_since") != that.arguments.containsKey("profile_member_since")) {
			return false;
		}
		if (getProfileMemberSince() != null ? !getProfileMemberSince().equals(that.getProfileMemberSince()) : that.getProfileMemberSince() != null) {
			return false;
		}
		if (arguments.containsKey("profile_status") != that.arguments.containsKey("profile_status")) {
			return false;
		}
		if (getProfileStatus() != null ? !getProfileStatus().equals(that.getProfileStatus()) : that.getProfileStatus() != null) {
			return false;
		}
		if (arguments.containsKey("profile_about") != that.arguments.containsKey("profile_about")) {
			return false;
		}
		if (getProfileAbout() != null ? !getProfileAbout().equals(that.getProfileAbout()) : that.getProfileAbout() != null) {
			return false;
		}
		return true;
	}

	/**
	 * Folds each field in declaration order as result = 31 * result + fieldHash, starting from 1.
	 * A null String and false both add 0, and presence is not hashed, which still keeps equal
	 * instances hashing alike. For example, profileNullCheck null gives 31*1+0 = 31, then
	 * profileIsFromHome true gives 31*31+1 = 962. Large values wrap in int arithmetic.
	 */
	@Override
	public int hashCode() {
		int __result = 1;
		__result = 31 * __result + (getProfileNullCheck() != null ? getProfileNullCheck().hashCode() : 0);
		__result = 31 * __result + (getProfileIsFromHome() ? 1 : 0);
		__result = 31 * __result + (getProfileUsername() != null ? getProfileUsername().hashCode() : 0);
		__result = 31 * __result + (getProfileName() != null ? getProfileName().hashCode() : 0);
		__result = 31 * __result + (getProfileImage() != null ? getProfileImage().hashCode() : 0);
		__result = 31 * __result + (getProfileIsFollowed() ? 1 : 0);
		// Each int field adds its raw value, so 5 followers adds 5 before the next multiply by 31.
		__result = 31 * __result + getProfileFollowers();
		__result = 31 * __result + getProfileFollowing();
		__result = 31 * __result + getProfileTotalArticles();
		__result = 31 * __result + getProfileCommented();
		__result = 31 * __result + (getProfileLevel() != null ? getProfileLevel().hashCode() : 0);
		__result = 31 * __result + (getProfileMemberSince() != null ? getProfileMemberSince().hashCode() : 0);
		__result = 31 * __result + (getProfileStatus() != null ? getProfileStatus().hashCode() : 0);
		__result = 31 * __result + (getProfileAbout() != null ? getProfileAbout().hashCode() : 0);
		return __result;
	}

	/**
	 * Calls every getter, so it has the same presence requirement for boolean and int keys as
	 * equals; null Strings print as null.
	 */
	@Override
	public String toString() {
		return "NavGraphHomeArgs{"
		        + "profileNullCheck=" + getProfileNullCheck()
		        + ", profileIsFromHome=" + getProfileIsFromHome()
		        + ", profileUsername=" + getProfileUsername()
		        + ", profileName=" + getProfileName()
		        + ", profileImage=" + getProfileImage()
		        + ", profileIsFollowed=" + getProfileIsFollowed()
		        + ", profileFollowers=" + getProfileFollowers()
		        + ", profileFollowing=" + getProfileFollowing()
		        + ", profileTotalArticles=" + getProfileTotalArticles()
		        + ", profileCommented=" + getProfileCommented()
		        + ", profileLevel=" + getProfileLevel()
		        + ", profileMemberSince=" + getProfileMemberSince()
		        + ", profileStatus=" + getProfileStatus()
		        + ", profileAbout=" + getProfileAbout()
		        + "}";
	}

	/**
	 * Mutable collector of arguments: each setter stores into the builder's own map and returns
	 * this for chaining, and build takes a snapshot of that map.
	 */
	public static class Builder {
		private final HashMap arguments = new HashMap();

		/**
		 * Starts from a copy of an existing instance's entries, so edits here leave the original
		 * unchanged.
		 */
		@SuppressWarnings("unchecked")
		public Builder(NavGraphHomeArgs original) {
			this.arguments.putAll(original.arguments);
		}

		/**
		 * Starts with no keys present. Building now gives an instance whose boolean and int
		 * getters throw until those keys are set.
		 */
		public Builder() {
		}

		/**
		 * Each call makes a new instance from a copy of the current map, so one builder can
		 * produce several differing instances.
		 */
		public NavGraphHomeArgs build() {
			NavGraphHomeArgs result = new NavGraphHomeArgs(arguments);
			return result;
		}

		/**
		 * Replaces any earlier value for the key. Passing null still marks the key present, so
		 * toBundle later writes it as a null String.
		 */
		@SuppressWarnings("unchecked")
		public Builder setProfileNullCheck(String profileNullCheck) {
			this.arguments.put("profile_null_check", profileNullCheck);
			return this;
		}

		@SuppressWarnings("unchecked")
		public Builder setProfileIsFromHome(boolean profileIsFromHome) {
			this.arguments.put("profile_is_from_home", profileIsFromHome);
			return this;
		}

		@SuppressWarnings("unchecked")
		public Builder setProfileUsername(String profileUsername) {
			this.arguments.put("profile_username", profileUsername);
			return this;
		}

		@SuppressWarnings("unchecked")
		public Builder setProfileName(String profileName) {
			this.arguments.put("profile_name", profileName);
			return this;
		}

		@SuppressWarnings("unchecked")
		public Builder setProfileImage(String profileImage) {
			this.arguments.put("profile_image", profileImage);
			return this;
		}

		@SuppressWarnings("unchecked")
		public Builder setProfileIsFollowed(boolean profileIsFollowed) {
			this.arguments.put("profile_is_followed", profileIsFollowed);
			return this;
		}

		/**
		 * Stores the boxed int with no range check, so a negative count passes through to toBundle
		 * unchanged.
		 */
		@SuppressWarnings("unchecked")
		public Builder setProfileFollowers(int profileFollowers) {
			this.arguments.put("profile_followers", profileFollowers);
			return this;
		}

		@SuppressWarnings("unchecked")
		public Builder setProfileFollowing(int profileFollowing) {
			this.arguments.put("profile_following", profileFollowing);
			return this;
		}

		@SuppressWarnings("unchecked")
		public Builder setProfileTotalArticles(int profileTotalArticles) {
			this.arguments.put("profile_total_articles", profileTotalArticles);
			return this;
		}

		@SuppressWarnings("unchecked")
		public Builder setProfileCommented(int profileCommented) {
			this.arguments.put("profile_commented", profileCommented);
			return this;
		}

		@SuppressWarnings("unchecked")
		public Builder setProfileLevel(String profileLevel) {
			this.arguments.put("profile_level", profileLevel);
			return this;
		}

		@SuppressWarnings("unchecked")
		public Builder setProfileMemberSince(String profileMemberSince) {
			this.arguments.put("profile_member_since", profileMemberSince);
			return this;
		}

		@SuppressWarnings("unchecked")
		public Builder setProfileStatus(String profileStatus) {
			this.arguments.put("profile_status", profileStatus);
			return this;
		}

		@SuppressWarnings("unchecked")
		public Builder setProfileAbout(String profileAbout) {
			this.arguments.put("profile_about", profileAbout);
			return this;
		}

		/**
		 * Builder getters read the in-progress map by the same rules as the instance getters: null
		 * for an absent String key, and an exception for an absent boolean or int key.
		 */
		public String getProfileNullCheck() {
			return (String) arguments.get("profile_null_check");
		}

		public boolean getProfileIsFromHome() {
			return (boolean) arguments.get("profile_is_from_home");
		}

		public String getProfileUsername() {
			return (String) arguments.get("profile_username");
		}

		public String getProfileName() {
			return (String) arguments.get("profile_name");
		}

		public String getProfileImage() {
			return (String) arguments.get("profile_image");
		}

		public boolean getProfileIsFollowed() {
			return (boolean) arguments.get("profile_is_followed");
		}

		public int getProfileFollowers() {
			return (int) arguments.get("profile_followers");
		}

		public int getProfileFollowing() {
			return (int) arguments.get("profile_following");
		}

		public int getProfileTotalArticles() {
			return (int) arguments.get("profile_total_articles");
		}

		public int getProfileCommented() {
			return (int) arguments.get("profile_commented");
		}

		public String getProfileLevel() {
			return (String) arguments.get("profile_level");
		}

		public String getProfileMemberSince() {
			return (String) arguments.get("profile_member_since");
		}

		public String getProfileStatus() {
			return (String) arguments.get("profile_status");
		}

		public String getProfileAbout() {
			return (String) arguments.get("profile_about");
		}
	}
}
