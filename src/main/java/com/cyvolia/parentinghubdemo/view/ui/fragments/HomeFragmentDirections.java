/*
 * Builds the navigation requests that leave the home screen. Static factories return either an
 * ActionOnlyNavDirections holding just an action id, or a new instance of one of eight nested
 * builder classes. Each builder keeps a private HashMap from argument key to boxed value: chained
 * setters fill it, getArguments copies the filled keys into a new Bundle, and getActionId returns
 * a fixed resource id, the two values the navigation library reads from any NavDirections. Typed
 * getters, equals, hashCode and toString read the same map, so each key string must be spelled
 * identically in every method of its class.
 */
package com.cyvolia.parentinghubdemo.view.ui.fragments;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.cyvolia.parentinghubdemo.R;

import java.util.HashMap;

/**
 * Holds only static factory methods and keeps no state of its own. Every factory call builds a new
 * object, so two callers never share one builder's argument map.
 */
public class HomeFragmentDirections {
  /**
   * The private constructor stops instantiation, so this type is reached only through its static
   * methods.
   */
  private HomeFragmentDirections() {
  }

  /**
   * Returns directions that carry only the action id and no arguments. Nothing can be attached,
   * because ActionOnlyNavDirections has no setters.
   */
  @NonNull
  public static NavDirections actionTryAndReview() {
    return new ActionOnlyNavDirections(R.id.actionTryAndReview);
  }

  /**
   * Same argument-less shape as the factory above, keyed on the notificationDest resource id.
   * Callers cannot pass data along this route.
   */
  @NonNull
  public static NavDirections notificationDest() {
    return new ActionOnlyNavDirections(R.id.notificationDest);
  }

  /**
   * Argument-less directions for the action_users_home id; a new object is returned on each call.
   */
  @NonNull
  public static NavDirections actionUsersHome() {
    return new ActionOnlyNavDirections(R.id.action_users_home);
  }

  /**
   * Returns a rewards builder with an empty map, so until a setter is called, getArguments yields
   * an empty Bundle.
   */
  @NonNull
  public static ActionRewardsHome actionRewardsHome() {
    return new ActionRewardsHome();
  }

  /**
   * Returns an articles builder with neither category key set; the caller chains setters before
   * navigating.
   */
  @NonNull
  public static ActionArticlesHome actionArticlesHome() {
    return new ActionArticlesHome();
  }

  /**
   * Returns a profile builder with none of its fourteen keys set. Its boolean and int getters, and
   * with them equals, hashCode and toString, need their setters called first.
   */
  @NonNull
  public static ActionProfileHome actionProfileHome() {
    return new ActionProfileHome();
  }

  /**
   * Returns a user-data builder with no keys set. The tab index and home flag must be set before
   * their getters are read.
   */
  @NonNull
  public static ActionUserData actionUserData() {
    return new ActionUserData();
  }

  /**
   * Argument-less directions for the action_show_categories_sheet id.
   */
  @NonNull
  public static NavDirections actionShowCategoriesSheet() {
    return new ActionOnlyNavDirections(R.id.action_show_categories_sheet);
  }

  /**
   * Returns a second profile builder holding the same fourteen keys as actionProfileHome but tied
   * to a different action id.
   */
  @NonNull
  public static ActionHomeDestToProfileHome2 actionHomeDestToProfileHome2() {
    return new ActionHomeDestToProfileHome2();
  }

  /**
   * Returns an article-detail builder. articleId is an int, so it must be set before getArticleId,
   * equals, hashCode or toString are called.
   */
  @NonNull
  public static ActionHomeDestToArticleDetail actionHomeDestToArticleDetail() {
    return new ActionHomeDestToArticleDetail();
  }

  /**
   * Argument-less directions for the topic_selection_navigation id.
   */
  @NonNull
  public static NavDirections topicSelectionNavigation() {
    return new ActionOnlyNavDirections(R.id.topic_selection_navigation);
  }

  /**
   * Returns a review-list builder whose two string keys start unset.
   */
  @NonNull
  public static ActionHomeDestToAllReviewFragment actionHomeDestToAllReviewFragment() {
    return new ActionHomeDestToAllReviewFragment();
  }

  /**
   * Returns a detail builder whose single slug key starts unset.
   */
  @NonNull
  public static ActionTryAndReviewDetail actionTryAndReviewDetail() {
    return new ActionTryAndReviewDetail();
  }

  /**
   * Argument-less directions for the action_home_dest_to_mainSearchFragment id; no search text can
   * be passed this way.
   */
  @NonNull
  public static NavDirections actionHomeDestToMainSearchFragment() {
    return new ActionOnlyNavDirections(R.id.action_home_dest_to_mainSearchFragment);
  }

  /**
   * Carries three optional string arguments for the rewards action. Each key is independent: any
   * subset may be set, and only the set ones reach the Bundle.
   */
  public static class ActionRewardsHome implements NavDirections {
    /**
     * Raw map from key to value. A key is present exactly when its setter has run, even if the
     * value passed was null, which lets later code tell "never set" apart from "set to null".
     */
    private final HashMap arguments = new HashMap();

    /**
     * The private constructor forces creation through actionRewardsHome.
     */
    private ActionRewardsHome() {
    }

    /**
     * Stores the value under "user_fullname", replacing any earlier value for that key. Null is
     * stored as a present key, and returning this lets calls chain.
     */
    @NonNull
    public ActionRewardsHome setUserFullname(@Nullable String userFullname) {
      this.arguments.put("user_fullname", userFullname);
      return this;
    }

    /**
     * Same contract as the other setters: a second call overwrites the first, and null still marks
     * the key as present.
     */
    @NonNull
    public ActionRewardsHome setUserPoint(@Nullable String userPoint) {
      this.arguments.put("user_point", userPoint);
      return this;
    }

    /**
     * Stores the photo string as given; no format or null check is made here.
     */
    @NonNull
    public ActionRewardsHome setUserPhoto(@Nullable String userPhoto) {
      this.arguments.put("user_photo", userPhoto);
      return this;
    }

    /**
     * Builds a new Bundle on each call, so changing the returned Bundle leaves the map untouched.
     * Only keys present in the map are copied. For example, after setUserPoint(null) alone, the
     * Bundle holds one key, "user_point", mapped to null, and nothing for the other two.
     */
    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Checking containsKey instead of testing get for null is what keeps an explicit null from
      // being dropped.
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

    /**
     * A fixed id for this class, independent of the arguments. It is what equals and hashCode fold
     * in last.
     */
    @Override
    public int getActionId() {
      return R.id.action_rewards_home;
    }

    /**
     * Returns null both when the key was never set and when it was set to null. Only containsKey,
     * used in equals and getArguments, tells the two apart.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public String getUserFullname() {
      return (String) arguments.get("user_fullname");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getUserPoint() {
      return (String) arguments.get("user_point");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getUserPhoto() {
      return (String) arguments.get("user_photo");
    }

    /**
     * Two instances are equal only when they are the same class, set the same keys, hold equal
     * values for them, and have the same action id. Checking stops at the first field that
     * differs.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      // getClass equality instead of instanceof means a subclass instance never equals this one.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionRewardsHome that = (ActionRewardsHome) object;
      // Presence is compared before value, so one object with user_fullname set to null and
      // another that never set it are not equal, even though both getters return null.
      if (arguments.containsKey("user_fullname") != that.arguments.containsKey("user_fullname")) {
        return false;
      }
      // Null-safe comparison: it calls equals only on a non-null left side and otherwise requires
      // the right side to be null too.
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
      // Within one class the id is a constant, so this check only matters if getActionId changes.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Combines fields with the usual multiply-by-31 scheme; null or unset strings add 0. Presence
     * is not hashed, which keeps equal objects hashing alike, because equal objects have equal
     * values. With nothing set: 1, then 31, 961, 29791, and finally 29791 * 31 plus the action id.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getUserFullname() != null ? getUserFullname().hashCode() : 0);
      result = 31 * result + (getUserPoint() != null ? getUserPoint().hashCode() : 0);
      result = 31 * result + (getUserPhoto() != null ? getUserPhoto().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * String fields print as "null" when unset or null, so this text cannot show which of the two
     * occurred.
     */
    @Override
    public String toString() {
      return "ActionRewardsHome(actionId=" + getActionId() + "){"
          + "userFullname=" + getUserFullname()
          + ", userPoint=" + getUserPoint()
          + ", userPhoto=" + getUserPhoto()
          + "}";
    }
  }

  /**
   * Carries two optional string arguments for the articles action, with the same presence-aware
   * map as the other builders.
   */
  public static class ActionArticlesHome implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionArticlesHome() {
    }

    /**
     * Stores under "category_name"; null is stored and counts as set.
     */
    @NonNull
    public ActionArticlesHome setCategoryName(@Nullable String categoryName) {
      this.arguments.put("category_name", categoryName);
      return this;
    }

    /**
     * Stores under "category_fullname", a different key from the setter above, so both can be
     * present at once.
     */
    @NonNull
    public ActionArticlesHome setCategoryFullname(@Nullable String categoryFullname) {
      this.arguments.put("category_fullname", categoryFullname);
      return this;
    }

    /**
     * Copies only the present keys into a new Bundle. Setting just category_name gives a Bundle
     * with one entry.
     */
    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("category_name")) {
        String categoryName = (String) arguments.get("category_name");
        __result.putString("category_name", categoryName);
      }
      // Each block is independent of the one above, so order does not affect the result; the
      // Bundle is keyed, not ordered.
      if (arguments.containsKey("category_fullname")) {
        String categoryFullname = (String) arguments.get("category_fullname");
        __result.putString("category_fullname", categoryFullname);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_articles_home;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getCategoryName() {
      return (String) arguments.get("category_name");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getCategoryFullname() {
      return (String) arguments.get("category_fullname");
    }

    /**
     * Same presence-then-value comparison as the rewards class, over the two category keys and the
     * action id.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionArticlesHome that = (ActionArticlesHome) object;
      if (arguments.containsKey("category_name") != that.arguments.containsKey("category_name")) {
        return false;
      }
      if (getCategoryName() != null ? !getCategoryName().equals(that.getCategoryName()) : that.getCategoryName() != null) {
        return false;
      }
      if (arguments.containsKey("category_fullname") != that.arguments.containsKey("category_fullname")) {
        return false;
      }
      if (getCategoryFullname() != null ? !getCategoryFullname().equals(that.getCategoryFullname()) : that.getCategoryFullname() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Example with both fields unset: 1 becomes 31, then 961, then 961 * 31 + actionId, that is
     * 29791 plus the action id.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getCategoryName() != null ? getCategoryName().hashCode() : 0);
      result = 31 * result + (getCategoryFullname() != null ? getCategoryFullname().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Both category values print as "null" when missing; this is safe to call at any time, since
     * no field is primitive.
     */
    @Override
    public String toString() {
      return "ActionArticlesHome(actionId=" + getActionId() + "){"
          + "categoryName=" + getCategoryName()
          + ", categoryFullname=" + getCategoryFullname()
          + "}";
    }
  }

  /**
   * Carries fourteen profile arguments: two booleans, four ints and eight strings. Strings may be
   * left unset, but the boolean and int getters unbox the stored value, so the full equals,
   * hashCode and toString need all six primitive keys set.
   */
  public static class ActionProfileHome implements NavDirections {
    /**
     * Booleans and ints are stored autoboxed as Boolean and Integer. Only the primitive setters
     * write those keys, so a present primitive key never holds null.
     */
    private final HashMap arguments = new HashMap();

    private ActionProfileHome() {
    }

    /**
     * Autoboxes the flag into the map. Without this call, getProfileIsFromHome throws.
     */
    @NonNull
    public ActionProfileHome setProfileIsFromHome(boolean profileIsFromHome) {
      this.arguments.put("profile_is_from_home", profileIsFromHome);
      return this;
    }

    /**
     * Stores the string under "profile_null_check" as given; null counts as set.
     */
    @NonNull
    public ActionProfileHome setProfileNullCheck(@Nullable String profileNullCheck) {
      this.arguments.put("profile_null_check", profileNullCheck);
      return this;
    }

    @NonNull
    public ActionProfileHome setProfileUsername(@Nullable String profileUsername) {
      this.arguments.put("profile_username", profileUsername);
      return this;
    }

    @NonNull
    public ActionProfileHome setProfileName(@Nullable String profileName) {
      this.arguments.put("profile_name", profileName);
      return this;
    }

    @NonNull
    public ActionProfileHome setProfileImage(@Nullable String profileImage) {
      this.arguments.put("profile_image", profileImage);
      return this;
    }

    /**
     * Second boolean key; like the first, it must be set before its getter or the object-wide
     * methods are used.
     */
    @NonNull
    public ActionProfileHome setProfileIsFollowed(boolean profileIsFollowed) {
      this.arguments.put("profile_is_followed", profileIsFollowed);
      return this;
    }

    /**
     * Any int is accepted, including negatives; no range check is made here or in getArguments.
     */
    @NonNull
    public ActionProfileHome setProfileFollowers(int profileFollowers) {
      this.arguments.put("profile_followers", profileFollowers);
      return this;
    }

    /**
     * Stored under "profile_following", distinct from "profile_followers" above; swapping the two
     * key strings would silently swap the values.
     */
    @NonNull
    public ActionProfileHome setProfileFollowing(int profileFollowing) {
      this.arguments.put("profile_following", profileFollowing);
      return this;
    }

    @NonNull
    public ActionProfileHome setProfileTotalArticles(int profileTotalArticles) {
      this.arguments.put("profile_total_articles", profileTotalArticles);
      return this;
    }

    /**
     * Another unchecked int; it is put into the Bundle with putInt when present.
     */
    @NonNull
    public ActionProfileHome setProfileCommented(int profileCommented) {
      this.arguments.put("profile_commented", profileCommented);
      return this;
    }

    @NonNull
    public ActionProfileHome setProfileLevel(@Nullable String profileLevel) {
      this.arguments.put("profile_level", profileLevel);
      return this;
    }

    @NonNull
    public ActionProfileHome setProfileMemberSince(@Nullable String profileMemberSince) {
      this.arguments.put("profile_member_since", profileMemberSince);
      return this;
    }

    @NonNull
    public ActionProfileHome setProfileStatus(@Nullable String profileStatus) {
      this.arguments.put("profile_status", profileStatus);
      return this;
    }

    @NonNull
    public ActionProfileHome setProfileAbout(@Nullable String profileAbout) {
      this.arguments.put("profile_about", profileAbout);
      return this;
    }

    /**
     * Copies each present key into a new Bundle with the put method that matches its Java type:
     * putBoolean, putInt or putString. Unset keys are omitted, so a reader of the Bundle must
     * supply its own default for them.
     */
    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("profile_is_from_home")) {
        // The cast unboxes the stored Boolean. It cannot see null here, because the key is present
        // only after the primitive setter has run.
        boolean profileIsFromHome = (boolean) arguments.get("profile_is_from_home");
        __result.putBoolean("profile_is_from_home", profileIsFromHome);
      }
      if (arguments.containsKey("profile_null_check")) {
        String profileNullCheck = (String) arguments.get("profile_null_check");
        __result.putString("profile_null_check", profileNullCheck);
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
      // Integer is unboxed to int before putInt; a value set through setProfileFollowers is always
      // a non-null Integer.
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
     * A constant id that keeps this class apart from ActionHomeDestToProfileHome2, which carries
     * the same keys.
     */
    @Override
    public int getActionId() {
      return R.id.action_profile_home;
    }

    /**
     * Unboxes directly. If setProfileIsFromHome was never called, get returns null and the cast
     * throws a NullPointerException; there is no default false.
     */
    @SuppressWarnings("unchecked")
    public boolean getProfileIsFromHome() {
      return (boolean) arguments.get("profile_is_from_home");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getProfileNullCheck() {
      return (String) arguments.get("profile_null_check");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getProfileUsername() {
      return (String) arguments.get("profile_username");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getProfileName() {
      return (String) arguments.get("profile_name");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getProfileImage() {
      return (String) arguments.get("profile_image");
    }

    /**
     * Same precondition as the other boolean getter: set the flag first, or this throws.
     */
    @SuppressWarnings("unchecked")
    public boolean getProfileIsFollowed() {
      return (boolean) arguments.get("profile_is_followed");
    }

    /**
     * Unboxes the stored Integer. It throws a NullPointerException if the key is absent, rather
     * than returning 0.
     */
    @SuppressWarnings("unchecked")
    public int getProfileFollowers() {
      return (int) arguments.get("profile_followers");
    }

    @SuppressWarnings("unchecked")
    public int getProfileFollowing() {
      return (int) arguments.get("profile_following");
    }

    @SuppressWarnings("unchecked")
    public int getProfileTotalArticles() {
      return (int) arguments.get("profile_total_articles");
    }

    @SuppressWarnings("unchecked")
    public int getProfileCommented() {
      return (int) arguments.get("profile_commented");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getProfileLevel() {
      return (String) arguments.get("profile_level");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getProfileMemberSince() {
      return (String) arguments.get("profile_member_since");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getProfileStatus() {
      return (String) arguments.get("profile_status");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getProfileAbout() {
      return (String) arguments.get("profile_about");
    }

    /**
     * Walks all fourteen keys, checking presence and then value for each, and finally the action
     * id. If both objects lack a primitive key, the presence check passes and the following getter
     * throws, so both need every primitive setter called before comparison.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionProfileHome that = (ActionProfileHome) object;
      if (arguments.containsKey("profile_is_from_home") != that.arguments.containsKey("profile_is_from_home")) {
        return false;
      }
      // Primitive values are compared with != after unboxing, not with equals.
      if (getProfileIsFromHome() != that.getProfileIsFromHome()) {
        return false;
      }
      if (arguments.containsKey("profile_null_check") != that.arguments.containsKey("profile_null_check")) {
        return false;
      }
      // Strings use the null-safe pattern, so two present nulls compare equal.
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Folds all fourteen fields and then the action id. Booleans add 1 for true and 0 for false,
     * ints are added as they are, and null strings add 0. Arithmetic wraps silently on overflow,
     * which is normal for a hash.
     */
    @Override
    public int hashCode() {
      int result = 1;
      // Example start: with the flag true, 1 becomes 31 * 1 + 1 = 32.
      result = 31 * result + (getProfileIsFromHome() ? 1 : 0);
      result = 31 * result + (getProfileNullCheck() != null ? getProfileNullCheck().hashCode() : 0);
      result = 31 * result + (getProfileUsername() != null ? getProfileUsername().hashCode() : 0);
      result = 31 * result + (getProfileName() != null ? getProfileName().hashCode() : 0);
      result = 31 * result + (getProfileImage() != null ? getProfileImage().hashCode() : 0);
      result = 31 * result + (getProfileIsFollowed() ? 1 : 0);
      // Follower counts go in raw, so a large count simply wraps the running total; nothing
      // throws.
      result = 31 * result + getProfileFollowers();
      result = 31 * result + getProfileFollowing();
      result = 31 * result + getProfileTotalArticles();
      result = 31 * result + getProfileCommented();
      result = 31 * result + (getProfileLevel() != null ? getProfileLevel().hashCode() : 0);
      result = 31 * result + (getProfileMemberSince() != null ? getProfileMemberSince().hashCode() : 0);
      result = 31 * result + (getProfileStatus() != null ? getProfileStatus().hashCode() : 0);
      result = 31 * result + (getProfileAbout() != null ? getProfileAbout().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Reads every getter, including the six primitive ones, so it throws unless those keys are
     * set; string fields print "null" when missing.
     */
    @Override
    public String toString() {
      return "ActionProfileHome(actionId=" + getActionId() + "){"
          + "profileIsFromHome=" + getProfileIsFromHome()
          + ", profileNullCheck=" + getProfileNullCheck()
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
  }

  /**
   * Carries one string and two primitive arguments for the user-data action. The int and boolean
   * must be set before their getters, equals, hashCode or toString are used.
   */
  public static class ActionUserData implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionUserData() {
    }

    /**
     * Stores under "username_profile"; null counts as set.
     */
    @NonNull
    public ActionUserData setUsernameProfile(@Nullable String usernameProfile) {
      this.arguments.put("username_profile", usernameProfile);
      return this;
    }

    /**
     * Accepts any int; nothing here checks it against a count of tabs.
     */
    @NonNull
    public ActionUserData setTabIndexProfile(int tabIndexProfile) {
      this.arguments.put("tab_index_profile", tabIndexProfile);
      return this;
    }

    /**
     * The key here is "is_from_home", not the "profile_is_from_home" key used by the profile
     * builders; the two are separate entries.
     */
    @NonNull
    public ActionUserData setIsFromHome(boolean isFromHome) {
      this.arguments.put("is_from_home", isFromHome);
      return this;
    }

    /**
     * Writes only the present keys. With just setTabIndexProfile(1) called, the Bundle holds
     * "tab_index_profile" = 1 and nothing else.
     */
    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("username_profile")) {
        String usernameProfile = (String) arguments.get("username_profile");
        __result.putString("username_profile", usernameProfile);
      }
      if (arguments.containsKey("tab_index_profile")) {
        int tabIndexProfile = (int) arguments.get("tab_index_profile");
        __result.putInt("tab_index_profile", tabIndexProfile);
      }
      if (arguments.containsKey("is_from_home")) {
        boolean isFromHome = (boolean) arguments.get("is_from_home");
        __result.putBoolean("is_from_home", isFromHome);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_user_data;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getUsernameProfile() {
      return (String) arguments.get("username_profile");
    }

    /**
     * Throws a NullPointerException when the tab index was never set, because the null from get
     * cannot be unboxed.
     */
    @SuppressWarnings("unchecked")
    public int getTabIndexProfile() {
      return (int) arguments.get("tab_index_profile");
    }

    /**
     * Same unboxing rule: set the flag before reading it.
     */
    @SuppressWarnings("unchecked")
    public boolean getIsFromHome() {
      return (boolean) arguments.get("is_from_home");
    }

    /**
     * Checks presence then value for each of the three keys, then the action id; both objects need
     * the two primitive keys set for this to finish.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionUserData that = (ActionUserData) object;
      if (arguments.containsKey("username_profile") != that.arguments.containsKey("username_profile")) {
        return false;
      }
      if (getUsernameProfile() != null ? !getUsernameProfile().equals(that.getUsernameProfile()) : that.getUsernameProfile() != null) {
        return false;
      }
      if (arguments.containsKey("tab_index_profile") != that.arguments.containsKey("tab_index_profile")) {
        return false;
      }
      if (getTabIndexProfile() != that.getTabIndexProfile()) {
        return false;
      }
      if (arguments.containsKey("is_from_home") != that.arguments.containsKey("is_from_home")) {
        return false;
      }
      if (getIsFromHome() != that.getIsFromHome()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Example with username unset, tab 2 and isFromHome true: 1 becomes 31, then 31 * 31 + 2 =
     * 963, then 963 * 31 + 1 = 29854, then 29854 * 31 = 925474 plus the action id.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getUsernameProfile() != null ? getUsernameProfile().hashCode() : 0);
      result = 31 * result + getTabIndexProfile();
      result = 31 * result + (getIsFromHome() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Reads both primitive getters, so it throws if either key is missing.
     */
    @Override
    public String toString() {
      return "ActionUserData(actionId=" + getActionId() + "){"
          + "usernameProfile=" + getUsernameProfile()
          + ", tabIndexProfile=" + getTabIndexProfile()
          + ", isFromHome=" + getIsFromHome()
          + "}";
    }
  }

  /**
   * A separate class with the same fourteen keys, setters and getters as ActionProfileHome,
   * differing only in getActionId. Because equals checks the exact class, an instance of one never
   * equals an instance of the other, even with identical arguments.
   */
  public static class ActionHomeDestToProfileHome2 implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionHomeDestToProfileHome2() {
    }

    /**
     * Same key string as in ActionProfileHome, so a destination reading "profile_is_from_home"
     * gets the same value through either route.
     */
    @NonNull
    public ActionHomeDestToProfileHome2 setProfileIsFromHome(boolean profileIsFromHome) {
      this.arguments.put("profile_is_from_home", profileIsFromHome);
      return this;
    }

    @NonNull
    public ActionHomeDestToProfileHome2 setProfileNullCheck(@Nullable String profileNullCheck) {
      this.arguments.put("profile_null_check", profileNullCheck);
      return this;
    }

    @NonNull
    public ActionHomeDestToProfileHome2 setProfileUsername(@Nullable String profileUsername) {
      this.arguments.put("profile_username", profileUsername);
      return this;
    }

    @NonNull
    public ActionHomeDestToProfileHome2 setProfileName(@Nullable String profileName) {
      this.arguments.put("profile_name", profileName);
      return this;
    }

    @NonNull
    public ActionHomeDestToProfileHome2 setProfileImage(@Nullable String profileImage) {
      this.arguments.put("profile_image", profileImage);
      return this;
    }

    @NonNull
    public ActionHomeDestToProfileHome2 setProfileIsFollowed(boolean profileIsFollowed) {
      this.arguments.put("profile_is_followed", profileIsFollowed);
      return this;
    }

    /**
     * Unchecked int stored boxed; it reaches the Bundle through putInt only when set.
     */
    @NonNull
    public ActionHomeDestToProfileHome2 setProfileFollowers(int profileFollowers) {
      this.arguments.put("profile_followers", profileFollowers);
      return this;
    }

    @NonNull
    public ActionHomeDestToProfileHome2 setProfileFollowing(int profileFollowing) {
      this.arguments.put("profile_following", profileFollowing);
      return this;
    }

    @NonNull
    public ActionHomeDestToProfileHome2 setProfileTotalArticles(int profileTotalArticles) {
      this.arguments.put("profile_total_articles", profileTotalArticles);
      return this;
    }

    @NonNull
    public ActionHomeDestToProfileHome2 setProfileCommented(int profileCommented) {
      this.arguments.put("profile_commented", profileCommented);
      return this;
    }

    @NonNull
    public ActionHomeDestToProfileHome2 setProfileLevel(@Nullable String profileLevel) {
      this.arguments.put("profile_level", profileLevel);
      return this;
    }

    @NonNull
    public ActionHomeDestToProfileHome2 setProfileMemberSince(@Nullable String profileMemberSince) {
      this.arguments.put("profile_member_since", profileMemberSince);
      return this;
    }

    @NonNull
    public ActionHomeDestToProfileHome2 setProfileStatus(@Nullable String profileStatus) {
      this.arguments.put("profile_status", profileStatus);
      return this;
    }

    @NonNull
    public ActionHomeDestToProfileHome2 setProfileAbout(@Nullable String profileAbout) {
      this.arguments.put("profile_about", profileAbout);
      return this;
    }

    /**
     * Builds a new Bundle holding only the keys that were set, each with the put method matching
     * its type. A key changed here but not in its setter or getter would make the value vanish
     * from the Bundle.
     */
    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("profile_is_from_home")) {
        // Safe to unbox here, because only the primitive setter writes this key and it never
        // stores null.
        boolean profileIsFromHome = (boolean) arguments.get("profile_is_from_home");
        __result.putBoolean("profile_is_from_home", profileIsFromHome);
      }
      if (arguments.containsKey("profile_null_check")) {
        String profileNullCheck = (String) arguments.get("profile_null_check");
        __result.putString("profile_null_check", profileNullCheck);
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
     * The only difference in behaviour from ActionProfileHome: this id is what the navigation
     * library receives.
     */
    @Override
    public int getActionId() {
      return R.id.action_home_dest_to_profile_home2;
    }

    /**
     * Throws a NullPointerException if the flag was not set; no default is supplied.
     */
    @SuppressWarnings("unchecked")
    public boolean getProfileIsFromHome() {
      return (boolean) arguments.get("profile_is_from_home");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getProfileNullCheck() {
      return (String) arguments.get("profile_null_check");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getProfileUsername() {
      return (String) arguments.get("profile_username");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getProfileName() {
      return (String) arguments.get("profile_name");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getProfileImage() {
      return (String) arguments.get("profile_image");
    }

    @SuppressWarnings("unchecked")
    public boolean getProfileIsFollowed() {
      return (boolean) arguments.get("profile_is_followed");
    }

    /**
     * Unboxes the stored Integer and throws when the key is absent.
     */
    @SuppressWarnings("unchecked")
    public int getProfileFollowers() {
      return (int) arguments.get("profile_followers");
    }

    @SuppressWarnings("unchecked")
    public int getProfileFollowing() {
      return (int) arguments.get("profile_following");
    }

    @SuppressWarnings("unchecked")
    public int getProfileTotalArticles() {
      return (int) arguments.get("profile_total_articles");
    }

    @SuppressWarnings("unchecked")
    public int getProfileCommented() {
      return (int) arguments.get("profile_commented");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getProfileLevel() {
      return (String) arguments.get("profile_level");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getProfileMemberSince() {
      return (String) arguments.get("profile_member_since");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getProfileStatus() {
      return (String) arguments.get("profile_status");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getProfileAbout() {
      return (String) arguments.get("profile_about");
    }

    /**
     * Same field-by-field check as ActionProfileHome. Comparing two instances that both lack a
     * primitive key reaches a throwing getter, so every primitive setter needs to be called first.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionHomeDestToProfileHome2 that = (ActionHomeDestToProfileHome2) object;
      if (arguments.containsKey("profile_is_from_home") != that.arguments.containsKey("profile_is_from_home")) {
        return false;
      }
      if (getProfileIsFromHome() != that.getProfileIsFromHome()) {
        return false;
      }
      if (arguments.containsKey("profile_null_check") != that.arguments.containsKey("profile_null_check")) {
        return false;
      }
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Same folding as in ActionProfileHome, but the final action id differs, so equal argument
     * sets in the two classes usually hash differently.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getProfileIsFromHome() ? 1 : 0);
      result = 31 * result + (getProfileNullCheck() != null ? getProfileNullCheck().hashCode() : 0);
      result = 31 * result + (getProfileUsername() != null ? getProfileUsername().hashCode() : 0);
      result = 31 * result + (getProfileName() != null ? getProfileName().hashCode() : 0);
      result = 31 * result + (getProfileImage() != null ? getProfileImage().hashCode() : 0);
      result = 31 * result + (getProfileIsFollowed() ? 1 : 0);
      result = 31 * result + getProfileFollowers();
      result = 31 * result + getProfileFollowing();
      result = 31 * result + getProfileTotalArticles();
      result = 31 * result + getProfileCommented();
      result = 31 * result + (getProfileLevel() != null ? getProfileLevel().hashCode() : 0);
      result = 31 * result + (getProfileMemberSince() != null ? getProfileMemberSince().hashCode() : 0);
      result = 31 * result + (getProfileStatus() != null ? getProfileStatus().hashCode() : 0);
      result = 31 * result + (getProfileAbout() != null ? getProfileAbout().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Needs every primitive key set, because it reads all six primitive getters.
     */
    @Override
    public String toString() {
      return "ActionHomeDestToProfileHome2(actionId=" + getActionId() + "){"
          + "profileIsFromHome=" + getProfileIsFromHome()
          + ", profileNullCheck=" + getProfileNullCheck()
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
  }

  /**
   * Carries an int article id and two optional strings. Its keys are camelCase ("articleId",
   * "slug", "byOwner"), unlike the snake_case keys of the profile builders, and the receiving side
   * must use these exact spellings.
   */
  public static class ActionHomeDestToArticleDetail implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionHomeDestToArticleDetail() {
    }

    /**
     * Autoboxes the id into the map; no check is made for zero or negative values.
     */
    @NonNull
    public ActionHomeDestToArticleDetail setArticleId(int articleId) {
      this.arguments.put("articleId", articleId);
      return this;
    }

    /**
     * Stored as given under "slug"; null counts as set.
     */
    @NonNull
    public ActionHomeDestToArticleDetail setSlug(@Nullable String slug) {
      this.arguments.put("slug", slug);
      return this;
    }

    @NonNull
    public ActionHomeDestToArticleDetail setByOwner(@Nullable String byOwner) {
      this.arguments.put("byOwner", byOwner);
      return this;
    }

    /**
     * Puts articleId with putInt and the strings with putString, each only when present. With only
     * setSlug called, the Bundle has no "articleId" entry at all.
     */
    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("articleId")) {
        int articleId = (int) arguments.get("articleId");
        __result.putInt("articleId", articleId);
      }
      if (arguments.containsKey("slug")) {
        String slug = (String) arguments.get("slug");
        __result.putString("slug", slug);
      }
      if (arguments.containsKey("byOwner")) {
        String byOwner = (String) arguments.get("byOwner");
        __result.putString("byOwner", byOwner);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_home_dest_to_article_detail;
    }

    /**
     * Unboxes directly; it throws a NullPointerException when setArticleId was never called,
     * instead of returning 0.
     */
    @SuppressWarnings("unchecked")
    public int getArticleId() {
      return (int) arguments.get("articleId");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getSlug() {
      return (String) arguments.get("slug");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getByOwner() {
      return (String) arguments.get("byOwner");
    }

    /**
     * Presence and value for articleId, slug and byOwner, then the action id. The articleId getter
     * throws if both sides lack that key.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionHomeDestToArticleDetail that = (ActionHomeDestToArticleDetail) object;
      if (arguments.containsKey("articleId") != that.arguments.containsKey("articleId")) {
        return false;
      }
      if (getArticleId() != that.getArticleId()) {
        return false;
      }
      if (arguments.containsKey("slug") != that.arguments.containsKey("slug")) {
        return false;
      }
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

    /**
     * Example with articleId 5 and both strings unset: 1 becomes 31 + 5 = 36, then 36 * 31 = 1116,
     * then 1116 * 31 = 34596, then 34596 * 31 = 1072476 plus the action id.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + getArticleId();
      result = 31 * result + (getSlug() != null ? getSlug().hashCode() : 0);
      result = 31 * result + (getByOwner() != null ? getByOwner().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Reads getArticleId first, so it throws before producing any text if the id is unset.
     */
    @Override
    public String toString() {
      return "ActionHomeDestToArticleDetail(actionId=" + getActionId() + "){"
          + "articleId=" + getArticleId()
          + ", slug=" + getSlug()
          + ", byOwner=" + getByOwner()
          + "}";
    }
  }

  /**
   * Carries two optional strings for the review-list action. Since neither is primitive, every
   * method here works even with nothing set.
   */
  public static class ActionHomeDestToAllReviewFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionHomeDestToAllReviewFragment() {
    }

    /**
     * Stores under the camelCase key "productSlug"; null counts as set.
     */
    @NonNull
    public ActionHomeDestToAllReviewFragment setProductSlug(@Nullable String productSlug) {
      this.arguments.put("productSlug", productSlug);
      return this;
    }

    @NonNull
    public ActionHomeDestToAllReviewFragment setBrandName(@Nullable String brandName) {
      this.arguments.put("brandName", brandName);
      return this;
    }

    /**
     * Copies present keys only. Setting brandName alone yields a one-entry Bundle.
     */
    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("productSlug")) {
        String productSlug = (String) arguments.get("productSlug");
        __result.putString("productSlug", productSlug);
      }
      if (arguments.containsKey("brandName")) {
        String brandName = (String) arguments.get("brandName");
        __result.putString("brandName", brandName);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_home_dest_to_allReviewFragment;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getProductSlug() {
      return (String) arguments.get("productSlug");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getBrandName() {
      return (String) arguments.get("brandName");
    }

    /**
     * Compares presence and value for both keys, then the action id; no getter here can throw.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionHomeDestToAllReviewFragment that = (ActionHomeDestToAllReviewFragment) object;
      if (arguments.containsKey("productSlug") != that.arguments.containsKey("productSlug")) {
        return false;
      }
      if (getProductSlug() != null ? !getProductSlug().equals(that.getProductSlug()) : that.getProductSlug() != null) {
        return false;
      }
      if (arguments.containsKey("brandName") != that.arguments.containsKey("brandName")) {
        return false;
      }
      if (getBrandName() != null ? !getBrandName().equals(that.getBrandName()) : that.getBrandName() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Example with both unset: 1, then 31, then 961, then 29791 plus the action id.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getProductSlug() != null ? getProductSlug().hashCode() : 0);
      result = 31 * result + (getBrandName() != null ? getBrandName().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionHomeDestToAllReviewFragment(actionId=" + getActionId() + "){"
          + "productSlug=" + getProductSlug()
          + ", brandName=" + getBrandName()
          + "}";
    }
  }

  /**
   * Single optional string argument, "slug", for the detail action. The same key name appears in
   * ActionHomeDestToArticleDetail, but the two classes never share a map.
   */
  public static class ActionTryAndReviewDetail implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionTryAndReviewDetail() {
    }

    /**
     * Overwrites any earlier slug; null is stored and marks the key as present.
     */
    @NonNull
    public ActionTryAndReviewDetail setSlug(@Nullable String slug) {
      this.arguments.put("slug", slug);
      return this;
    }

    /**
     * The Bundle is empty when setSlug was never called; it has one entry, possibly null, once it
     * has been.
     */
    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("slug")) {
        String slug = (String) arguments.get("slug");
        __result.putString("slug", slug);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.actionTryAndReviewDetail;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getSlug() {
      return (String) arguments.get("slug");
    }

    /**
     * A set-to-null slug and an unset slug make two instances unequal, even though getSlug returns
     * null for both.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionTryAndReviewDetail that = (ActionTryAndReviewDetail) object;
      if (arguments.containsKey("slug") != that.arguments.containsKey("slug")) {
        return false;
      }
      if (getSlug() != null ? !getSlug().equals(that.getSlug()) : that.getSlug() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * With slug unset or null: 1 becomes 31, then 31 * 31 = 961 plus the action id. Both cases
     * hash alike, which is allowed because hashes only need to agree for equal objects.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getSlug() != null ? getSlug().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Prints "slug=null" for both an unset and a null slug.
     */
    @Override
    public String toString() {
      return "ActionTryAndReviewDetail(actionId=" + getActionId() + "){"
          + "slug=" + getSlug()
          + "}";
    }
  }
}
