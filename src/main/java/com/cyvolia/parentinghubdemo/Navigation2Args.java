/*
 * Carries three String arguments for a navigation destination, user_fullname, user_point and
 * user_photo, in a map keyed by their bundle names. fromBundle and the Builder fill the map and
 * toBundle writes it out. Each keeps only keys that were present or set, so an absent argument
 * stays absent. Every field is a String, so absent keys read as null and no getter throws on them.
 */
package com.cyvolia.parentinghubdemo;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class Navigation2Args implements NavArgs {
	/**
	 * Key presence records whether an argument was supplied; the value itself may be null.
	 */
	private final HashMap arguments = new HashMap();

	private Navigation2Args() {
	}

	@SuppressWarnings("unchecked")
	private Navigation2Args(HashMap argumentsMap) {
		this.arguments.putAll(argumentsMap);
	}

	@SuppressWarnings("unchecked")
	public static Navigation2Args fromBundle(Bundle bundle) {
		Navigation2Args __result = new Navigation2Args();
		// Set before reading, so the bundle unparcels with this class's loader. A null bundle
		// throws here.
		bundle.setClassLoader(Navigation2Args.class.getClassLoader());
		if (bundle.containsKey("user_fullname")) {
			String userFullname;
			// A non-String value under this key comes back from getString as null, and the key is
			// still recorded as present.
			userFullname = bundle.getString("user_fullname");
			__result.arguments.put("user_fullname", userFullname);
		}
		if (bundle.containsKey("user_point")) {
			String userPoint;
			userPoint = bundle.getString("user_point");
			__result.arguments.put("user_point", userPoint);
		}
		if (bundle.containsKey("user_photo")) {
			String userPhoto;
			userPhoto = bundle.getString("user_photo");
			__result.arguments.put("user_photo", userPhoto);
		}
		return __result;
	}

	public String getUserFullname() {
		return (String) arguments.get("user_fullname");
	}

	public String getUserPoint() {
		return (String) arguments.get("user_point");
	}

	public String getUserPhoto() {
		return (String) arguments.get("user_photo");
	}

	@SuppressWarnings("unchecked")
	public Bundle toBundle() {
		Bundle __result = new Bundle();
		// Only present keys are written, so a round trip through fromBundle keeps the same keys.
		if (arguments.containsKey("user_fullname")) {
			String userFullname = (String) arguments.get("user_fullname");
			__result.putString("user_fullname", userFullname);
		}
		if (arguments.containsKey("user_point")) {
			String userPoint = (String) arguments.get("user_point");
			__result.putString("user_point", userPoint);
		}
		if (arguments.containsKey("user_photo")) {
			String userPhoto = (String) arguments.get("user_photo");
			__result.putString("user_photo", userPhoto);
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
		Navigation2Args that = (Navigation2Args) object;
		// Presence must match before values are compared, so an absent key and a key stored as
		// null stay distinct.
		if (arguments.containsKey("user_fullname") != that.arguments.containsKey("user_fullname")) {
			return false;
		}
		if (getUserFullname() != null ? !getUserFullname().equals(that.getUserFullname()) : that.getUserFullname() != null) {
			return false;
		}
		if (arguments.containsKey("user_point") != that.arguments.containsKey("user_point")) {
			return false;
		}
		if (getUserPoint() != null ? !getUserPoint().equals(that.getUserPoint()) : that.getUserPoint() != null) {
			return false;
		}
		if (arguments.containsKey("user_photo") != that.arguments.containsKey("user_photo")) {
			return false;
		}
		if (getUserPhoto() != null ? !getUserPhoto().equals(that.getUserPhoto()) : that.getUserPhoto() != null) {
			return false;
		}
		return true;
	}

	/**
	 * Starts at 1 and folds each value as 31 * result + hash, with null adding 0. With all three
	 * values null the result goes 1, 31, 961, 29791. Presence does not enter the hash.
	 */
	@Override
	public int hashCode() {
		int __result = 1;
		__result = 31 * __result + (getUserFullname() != null ? getUserFullname().hashCode() : 0);
		__result = 31 * __result + (getUserPoint() != null ? getUserPoint().hashCode() : 0);
		__result = 31 * __result + (getUserPhoto() != null ? getUserPhoto().hashCode() : 0);
		return __result;
	}

	@Override
	public String toString() {
		return "Navigation2Args{"
		        + "userFullname=" + getUserFullname()
		        + ", userPoint=" + getUserPoint()
		        + ", userPhoto=" + getUserPhoto()
		        + "}";
	}

	public static class Builder {
		private final HashMap arguments = new HashMap();

		/**
		 * Copies the original's entries, so changes made here do not reach it.
		 */
		@SuppressWarnings("unchecked")
		public Builder(Navigation2Args original) {
			this.arguments.putAll(original.arguments);
		}

		public Builder() {
		}

		/**
		 * Builds from a copy of the current map, so later setter calls affect only later builds.
		 */
		public Navigation2Args build() {
			Navigation2Args result = new Navigation2Args(arguments);
			return result;
		}

		/**
		 * Overwrites any earlier value. Null marks the key present with a null value.
		 */
		@SuppressWarnings("unchecked")
		public Builder setUserFullname(String userFullname) {
			this.arguments.put("user_fullname", userFullname);
			return this;
		}

		@SuppressWarnings("unchecked")
		public Builder setUserPoint(String userPoint) {
			this.arguments.put("user_point", userPoint);
			return this;
		}

		@SuppressWarnings("unchecked")
		public Builder setUserPhoto(String userPhoto) {
			this.arguments.put("user_photo", userPhoto);
			return this;
		}

		public String getUserFullname() {
			return (String) arguments.get("user_fullname");
		}

		public String getUserPoint() {
			return (String) arguments.get("user_point");
		}

		public String getUserPhoto() {
			return (String) arguments.get("user_photo");
		}
	}
}
