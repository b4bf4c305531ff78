/*
 * Builds navigation directions for the moves out of a search screen to a user detail, an article
 * detail or a review detail destination. Static factories on the outer class hand out a new action
 * object each time. The user and article actions gather optional arguments through chained setters
 * into a private map. Their getArguments copies only the keys that were set into a Bundle with
 * typed puts. The review action has no arguments, so only its action id is wrapped. Getters,
 * equals, hashCode and toString all read the same per-instance map, so no state is shared between
 * actions.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments.search;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.cyvolia.parentinghubdemo.R;

import java.util.HashMap;

/**
 * Holds only static factory methods; the private constructor below keeps it from being
 * instantiated.
 */
public class MainSearchFragmentDirections {
  private MainSearchFragmentDirections() {
  }

  @NonNull
  public static ActionUserDetail actionUserDetail() {
    // Each call gives an action with an empty argument map, and no setter has to be called before
    // it is used, so a caller may navigate with any subset of arguments set.
    return new ActionUserDetail();
  }

  @NonNull
  public static ActionArticleDetail actionArticleDetail() {
    // Same pattern as the user action: a fresh, empty builder for every call.
    return new ActionArticleDetail();
  }

  @NonNull
  public static NavDirections actionReviewDetail() {
    // This destination takes no arguments here, so a generic directions object holding just the
    // action id is enough and no setter class exists for it.
    return new ActionOnlyNavDirections(R.id.actionReviewDetail);
  }

  /**
   * Acts as both builder and value: the setters fill the map, getArguments turns it into a Bundle,
   * and the getters, equals and hashCode read it back.
   */
  public static class ActionUserDetail implements NavDirections {
    /**
     * Presence of a key is what marks an argument as set. Values are boxed Boolean or Integer, or
     * String, and the same key strings are repeated in every setter, the Bundle copy, the getters
     * and equals, so a renamed key must be changed in all of them.
     */
    private final HashMap arguments = new HashMap();

    private ActionUserDetail() {
    }

    @NonNull
    public ActionUserDetail setProfileIsFromHome(boolean profileIsFromHome) {
      // The primitive is autoboxed to Boolean before it is stored; calling a setter a second time
      // simply overwrites the earlier value.
      this.arguments.put("profile_is_from_home", profileIsFromHome);
      return this;
    }

    @NonNull
    public ActionUserDetail setProfileNullCheck(@NonNull String profileNullCheck) {
      // The @NonNull annotation is not checked here; HashMap accepts null values, so a null passed
      // in anyway is stored, and the key then counts as set.
      this.arguments.put("profile_null_check", profileNullCheck);
      return this;
    }

    @NonNull
    public ActionUserDetail setProfileUsername(@NonNull String profileUsername) {
      this.arguments.put("profile_username", profileUsername);
      return this;
    }

    @NonNull
    public ActionUserDetail setProfileName(@NonNull String profileName) {
      this.arguments.put("profile_name", profileName);
      return this;
    }

    @NonNull
    public ActionUserDetail setProfileImage(@NonNull String profileImage) {
      this.arguments.put("profile_image", profileImage);
      return this;
    }

    @NonNull
    public ActionUserDetail setProfileIsFollowed(boolean profileIsFollowed) {
      this.arguments.put("profile_is_followed", profileIsFollowed);
      return this;
    }

    @NonNull
    public ActionUserDetail setProfileFollowers(int profileFollowers) {
      // Stored as a boxed Integer; the later cast to int in getArguments and the getter unboxes it
      // again.
      this.arguments.put("profile_followers", profileFollowers);
      return this;
    }

    @NonNull
    public ActionUserDetail setProfileFollowing(int profileFollowing) {
      this.arguments.put("profile_following", profileFollowing);
      return this;
    }

    @NonNull
    public ActionUserDetail setProfileTotalArticles(int profileTotalArticles) {
      this.arguments.put("profile_total_articles", profileTotalArticles);
      return this;
    }

    @NonNull
    public ActionUserDetail setProfileCommented(int profileCommented) {
      this.arguments.put("profile_commented", profileCommented);
      return this;
    }

    @NonNull
    public ActionUserDetail setProfileLevel(@NonNull String profileLevel) {
      this.arguments.put("profile_level", profileLevel);
      return this;
    }

    @NonNull
    public ActionUserDetail setProfileMemberSince(@NonNull String profileMemberSince) {
      this.arguments.put("profile_member_since", profileMemberSince);
      return this;
    }

    @NonNull
    public ActionUserDetail setProfileStatus(@NonNull String profileStatus) {
      this.arguments.put("profile_status", profileStatus);
      return this;
    }

    @NonNull
    public ActionUserDetail setProfileAbout(@NonNull String profileAbout) {
      this.arguments.put("profile_about", profileAbout);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on every call, so changes made to the returned Bundle do not reach
      // the argument map.
      Bundle __outBundle = new Bundle();
      // Only keys that were set are copied; an unset argument leaves no entry at all in the Bundle
      // rather than a false, zero or empty value.
      if (arguments.containsKey("profile_is_from_home")) {
        // The cast unboxes the stored Boolean so that the typed putBoolean can be used; strings
        // below need no unboxing.
        boolean profileIsFromHome = (boolean) arguments.get("profile_is_from_home");
        __outBundle.putBoolean("profile_is_from_home", profileIsFromHome);
      }
      if (arguments.containsKey("profile_null_check")) {
        String profileNullCheck = (String) arguments.get("profile_null_check");
        __outBundle.putString("profile_null_check", profileNullCheck);
      }
      if (arguments.containsKey("profile_username")) {
        String profileUsername = (String) arguments.get("profile_username");
        __outBundle.putString("profile_username", profileUsername);
      }
      if (arguments.containsKey("profile_name")) {
        String profileName = (String) arguments.get("profile_name");
        __outBundle.putString("profile_name", profileName);
      }
      if (arguments.containsKey("profile_image")) {
        String profileImage = (String) arguments.get("profile_image");
        __outBundle.putString("profile_image", profileImage);
      }
      if (arguments.containsKey("profile_is_followed")) {
        boolean profileIsFollowed = (boolean) arguments.get("profile_is_followed");
        __outBundle.putBoolean("profile_is_followed", profileIsFollowed);
      }
      if (arguments.containsKey("profile_followers")) {
        int profileFollowers = (int) arguments.get("profile_followers");
        __outBundle.putInt("profile_followers", profileFollowers);
      }
      if (arguments.containsKey("profile_following")) {
        int profileFollowing = (int) arguments.get("profile_following");
        __outBundle.putInt("profile_following", profileFollowing);
      }
      if (arguments.containsKey("profile_total_articles")) {
        int profileTotalArticles = (int) arguments.get("profile_total_articles");
        __outBundle.putInt("profile_total_articles", profileTotalArticles);
      }
      if (arguments.containsKey("profile_commented")) {
        int profileCommented = (int) arguments.get("profile_commented");
        __outBundle.putInt("profile_commented", profileCommented);
      }
      if (arguments.containsKey("profile_level")) {
        String profileLevel = (String) arguments.get("profile_level");
        __outBundle.putString("profile_level", profileLevel);
      }
      if (arguments.containsKey("profile_member_since")) {
        String profileMemberSince = (String) arguments.get("profile_member_since");
        __outBundle.putString("profile_member_since", profileMemberSince);
      }
      if (arguments.containsKey("profile_status")) {
        String profileStatus = (String) arguments.get("profile_status");
        __outBundle.putString("profile_status", profileStatus);
      }
      if (arguments.containsKey("profile_about")) {
        String profileAbout = (String) arguments.get("profile_about");
        __outBundle.putString("profile_about", profileAbout);
      }
      return __outBundle;
    }

    public boolean getProfileIsFromHome() {
      // Unboxing a missing value throws: if setProfileIsFromHome was never called, get returns
      // null and the cast to boolean raises a NullPointerException, as every boolean and int
      // getter here does.
      return (boolean) arguments.get("profile_is_from_home");
    }

    @NonNull
    public String getProfileNullCheck() {
      // An unset string key makes get return null, so this getter can return null despite its
      // annotation; equals and hashCode allow for that.
      return (String) arguments.get("profile_null_check");
    }

    @NonNull
    public String getProfileUsername() {
      return (String) arguments.get("profile_username");
    }

    @NonNull
    public String getProfileName() {
      return (String) arguments.get("profile_name");
    }

    @NonNull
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

    @NonNull
    public String getProfileLevel() {
      return (String) arguments.get("profile_level");
    }

    @NonNull
    public String getProfileMemberSince() {
      return (String) arguments.get("profile_member_since");
    }

    @NonNull
    public String getProfileStatus() {
      return (String) arguments.get("profile_status");
    }

    @NonNull
    public String getProfileAbout() {
      return (String) arguments.get("profile_about");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      // An exact class match is required, so an instance of a subclass never equals an instance of
      // this class.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionUserDetail that = (ActionUserDetail) object;
      // Presence is compared before value, so an unset key and a key set to some value never count
      // as equal. A boolean or int value is compared only where both sides hold the key.
      if (arguments.containsKey("profile_is_from_home") != that.arguments.containsKey("profile_is_from_home")) {
        return false;
      }
      // The containsKey guard also keeps the getter from unboxing a null and throwing when neither
      // side has the key.
      if (arguments.containsKey("profile_is_from_home") && getProfileIsFromHome() != that.getProfileIsFromHome()) {
        return false;
      }
      if (arguments.containsKey("profile_null_check") != that.arguments.containsKey("profile_null_check")) {
        return false;
      }
      // A null-safe string comparison: two nulls match, and a null against a non-null does not.
      // Because presence was checked just before, two nulls here mean both sides left the key
      // unset or both stored null.
      if (getProfileNullCheck() != null ? !getProfileNullCheck().equals(that.getProfileNullCheck()) : that.getProfileNullCheck() != null) {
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
      if (arguments.containsKey("profile_is_followed") && getProfileIsFollowed() != that.getProfileIsFollowed()) {
        return false;
      }
      if (arguments.containsKey("profile_followers") != that.arguments.containsKey("profile_followers")) {
        return false;
      }
      if (arguments.containsKey("profile_followers") && getProfileFollowers() != that.getProfileFollowers()) {
        return false;
      }
      if (arguments.containsKey("profile_following") != that.arguments.containsKey("profile_following")) {
        return false;
      }
      if (arguments.containsKey("profile_following") && getProfileFollowing() != that.getProfileFollowing()) {
        return false;
      }
      if (arguments.containsKey("profile_total_articles") != that.arguments.containsKey("profile_total_articles")) {
        return false;
      }
      if (arguments.containsKey("profile_total_articles") && getProfileTotalArticles() != that.getProfileTotalArticles()) {
        return false;
      }
      if (arguments.containsKey("profile_commented") != that.arguments.containsKey("profile_commented")) {
        return false;
      }
      if (arguments.containsKey("profile_commented") && getProfileCommented() != that.getProfileCommented()) {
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
      // For two objects of this exact class the id is the same constant, but the check keeps the
      // destination part of what equality means.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Folds each value with the usual 31 multiplier, in the same order as equals. Booleans count
     * as 1 or 0 and null strings and unset keys as 0. Overflow simply wraps, which is harmless for
     * a hash.
     */
    @Override
    public int hashCode() {
      int result = 1;
      // An unset flag and a flag set to false both add 0 here, so they hash alike; equals still
      // tells them apart, and equal objects still always get equal hashes.
      result = 31 * result + (arguments.containsKey("profile_is_from_home") && getProfileIsFromHome() ? 1 : 0);
      result = 31 * result + (getProfileNullCheck() != null ? getProfileNullCheck().hashCode() : 0);
      result = 31 * result + (getProfileUsername() != null ? getProfileUsername().hashCode() : 0);
      result = 31 * result + (getProfileName() != null ? getProfileName().hashCode() : 0);
      result = 31 * result + (getProfileImage() != null ? getProfileImage().hashCode() : 0);
      result = 31 * result + (arguments.containsKey("profile_is_followed") && getProfileIsFollowed() ? 1 : 0);
      // The int is added as it is, so a follower count of 5 adds 5 at this step, and an unset
      // count adds 0, the same as a stored zero.
      result = 31 * result + (arguments.containsKey("profile_followers") ? getProfileFollowers() : 0);
      result = 31 * result + (arguments.containsKey("profile_following") ? getProfileFollowing() : 0);
      result = 31 * result + (arguments.containsKey("profile_total_articles") ? getProfileTotalArticles() : 0);
      result = 31 * result + (arguments.containsKey("profile_commented") ? getProfileCommented() : 0);
      result = 31 * result + (getProfileLevel() != null ? getProfileLevel().hashCode() : 0);
      result = 31 * result + (getProfileMemberSince() != null ? getProfileMemberSince().hashCode() : 0);
      result = 31 * result + (getProfileStatus() != null ? getProfileStatus().hashCode() : 0);
      result = 31 * result + (getProfileAbout() != null ? getProfileAbout().hashCode() : 0);
      // The action id is folded in last, matching the order of the final check in equals.
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Boolean and int values are read from the map, so an unset one prints as null.
     */
    @Override
    public String toString() {
      // String arguments go through the getters and print null when unset, the same way the map
      // reads do.
      return "ActionUserDetail(actionId=" + getActionId() + "){"
          + "profileIsFromHome=" + arguments.get("profile_is_from_home")
          + ", profileNullCheck=" + getProfileNullCheck()
          + ", profileUsername=" + getProfileUsername()
          + ", profileName=" + getProfileName()
          + ", profileImage=" + getProfileImage()
          + ", profileIsFollowed=" + arguments.get("profile_is_followed")
          + ", profileFollowers=" + arguments.get("profile_followers")
          + ", profileFollowing=" + arguments.get("profile_following")
          + ", profileTotalArticles=" + arguments.get("profile_total_articles")
          + ", profileCommented=" + arguments.get("profile_commented")
          + ", profileLevel=" + getProfileLevel()
          + ", profileMemberSince=" + getProfileMemberSince()
          + ", profileStatus=" + getProfileStatus()
          + ", profileAbout=" + getProfileAbout()
          + "}";
    }

    @Override
    public int getActionId() {
      // A generated resource id that names the navigation action, not the destination screen; it
      // is the same constant for every instance.
      return R.id.actionUserDetail;
    }
  }

  /**
   * Same builder and value design as the user action, with three arguments.
   */
  public static class ActionArticleDetail implements NavDirections {
    /**
     * Keys here are "articleId", "slug" and "byOwner", and each must be spelled the same in the
     * setters, getArguments, the getters and equals.
     */
    private final HashMap arguments = new HashMap();

    private ActionArticleDetail() {
    }

    @NonNull
    public ActionArticleDetail setArticleId(int articleId) {
      // The int is autoboxed; passing 0 still counts as set, because presence comes from the key
      // and not from the value.
      this.arguments.put("articleId", articleId);
      return this;
    }

    @NonNull
    public ActionArticleDetail setSlug(@NonNull String slug) {
      this.arguments.put("slug", slug);
      return this;
    }

    @NonNull
    public ActionArticleDetail setByOwner(@NonNull String byOwner) {
      this.arguments.put("byOwner", byOwner);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      // An unset article id puts no int into the Bundle, so the receiver sees no entry rather than
      // zero.
      if (arguments.containsKey("articleId")) {
        int articleId = (int) arguments.get("articleId");
        __outBundle.putInt("articleId", articleId);
      }
      if (arguments.containsKey("slug")) {
        String slug = (String) arguments.get("slug");
        __outBundle.putString("slug", slug);
      }
      if (arguments.containsKey("byOwner")) {
        String byOwner = (String) arguments.get("byOwner");
        __outBundle.putString("byOwner", byOwner);
      }
      return __outBundle;
    }

    public int getArticleId() {
      // Throws a NullPointerException when setArticleId was never called, because the null from
      // get cannot be unboxed to int.
      return (int) arguments.get("articleId");
    }

    @NonNull
    public String getSlug() {
      return (String) arguments.get("slug");
    }

    @NonNull
    public String getByOwner() {
      return (String) arguments.get("byOwner");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionArticleDetail that = (ActionArticleDetail) object;
      // Presence must match first, so an action with articleId set to 0 is not equal to one that
      // never set it.
      if (arguments.containsKey("articleId") != that.arguments.containsKey("articleId")) {
        return false;
      }
      // The guard skips the unboxing getter when the key is absent on both sides.
      if (arguments.containsKey("articleId") && getArticleId() != that.getArticleId()) {
        return false;
      }
      if (arguments.containsKey("slug") != that.arguments.containsKey("slug")) {
        return false;
      }
      // Strings are compared null-safely; after the presence check, nulls on both sides mean unset
      // or explicitly null on both.
      if (getSlug() != null ? !getSlug().equals(that.getSlug()) : that.getSlug() != null) {
        return false;
      }
      if (arguments.containsKey("byOwner") != that.arguments.containsKey("byOwner")) {
        return false;
      }
      if (getByOwner() != null ? !getByOwner().equals(that.getByOwner()) : that.getByOwner() != null) {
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
      // Worked example with only articleId set to 7: the result starts at 1, becomes 31*1+7 = 38,
      // then 31*38+0 = 1178 for the unset slug, then 31*1178+0 = 36518 for byOwner, and last
      // 31*36518 plus the action id, wrapping on overflow.
      result = 31 * result + (arguments.containsKey("articleId") ? getArticleId() : 0);
      result = 31 * result + (getSlug() != null ? getSlug().hashCode() : 0);
      result = 31 * result + (getByOwner() != null ? getByOwner().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // articleId is read straight from the map so that an unset id prints as null instead of
      // throwing; slug and byOwner print null through their getters.
      return "ActionArticleDetail(actionId=" + getActionId() + "){"
          + "articleId=" + arguments.get("articleId")
          + ", slug=" + getSlug()
          + ", byOwner=" + getByOwner()
          + "}";
    }

    @Override
    public int getActionId() {
      // Fixed per class, so every article action reports the same navigation action id.
      return R.id.actionArticleDetail;
    }
  }
}
