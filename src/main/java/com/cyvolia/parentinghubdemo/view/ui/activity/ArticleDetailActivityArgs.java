/*
 * Holds the articleId, slug and byOwner arguments for a destination and converts them to and from
 * an Android Bundle. fromBundle copies whichever of the three keys are present into a private map,
 * and the getters read that map. toBundle writes back only the keys the map holds, so a round trip
 * keeps absent keys absent. Builder gathers the same keys through setters, and build copies them
 * into a new instance; this is the only editable path, since the instance has no setters.
 */
package com.cyvolia.parentinghubdemo.view.ui.activity;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ArticleDetailActivityArgs implements NavArgs {
  /**
   * articleId is stored boxed as an Integer and the two strings as String; equals and toBundle
   * both test whether a key is present.
   */
  private final HashMap arguments = new HashMap();

  private ArticleDetailActivityArgs() {
  }

  private ArticleDetailActivityArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static ArticleDetailActivityArgs fromBundle(Bundle bundle) {
    ArticleDetailActivityArgs __result = new ArticleDetailActivityArgs();
    // Sets the class loader used if the Bundle's contents still have to be unparcelled before the
    // reads below.
    bundle.setClassLoader(ArticleDetailActivityArgs.class.getClassLoader());
    // Missing keys are skipped, so that argument stays absent rather than taking a default.
    if (bundle.containsKey("articleId")) {
      int articleId;
      articleId = bundle.getInt("articleId");
      __result.arguments.put("articleId", articleId);
    }
    if (bundle.containsKey("slug")) {
      String slug;
      slug = bundle.getString("slug");
      __result.arguments.put("slug", slug);
    }
    if (bundle.containsKey("byOwner")) {
      String byOwner;
      byOwner = bundle.getString("byOwner");
      __result.arguments.put("byOwner", byOwner);
    }
    return __result;
  }

  /**
   * The cast unboxes the stored Integer, so articleId must have been set; an absent key throws
   * NullPointerException.
   */
  public int getArticleId() {
    return (int) arguments.get("articleId");
  }

  public String getSlug() {
    return (String) arguments.get("slug");
  }

  public String getByOwner() {
    return (String) arguments.get("byOwner");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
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
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ArticleDetailActivityArgs that = (ArticleDetailActivityArgs) object;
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
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With articleId 7 and both strings null: 31 + 7 = 38, 38*31 = 1178, 1178*31 = 36518.
    result = 31 * result + getArticleId();
    result = 31 * result + (getSlug() != null ? getSlug().hashCode() : 0);
    result = 31 * result + (getByOwner() != null ? getByOwner().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ArticleDetailActivityArgs{"
        + "articleId=" + getArticleId()
        + ", slug=" + getSlug()
        + ", byOwner=" + getByOwner()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    public Builder(ArticleDetailActivityArgs original) {
      // Copies the entries, so setters on this Builder leave the original instance unchanged.
      this.arguments.putAll(original.arguments);
    }

    public ArticleDetailActivityArgs build() {
      // The private constructor copies the map again, so setting values on this Builder after
      // build does not change the built args.
      ArticleDetailActivityArgs result = new ArticleDetailActivityArgs(arguments);
      return result;
    }

    public Builder setArticleId(int articleId) {
      this.arguments.put("articleId", articleId);
      return this;
    }

    public Builder setSlug(String slug) {
      this.arguments.put("slug", slug);
      return this;
    }

    public Builder setByOwner(String byOwner) {
      this.arguments.put("byOwner", byOwner);
      return this;
    }

    public int getArticleId() {
      return (int) arguments.get("articleId");
    }

    public String getSlug() {
      return (String) arguments.get("slug");
    }

    public String getByOwner() {
      return (String) arguments.get("byOwner");
    }
  }
}
