/*
 * Wraps two optional dialog arguments, a string named data and an int named from, converting
 * between a Bundle and a typed object. fromBundle and toBundle move only the keys that are
 * present, and Builder sets or copies them before build creates an instance. Unlike the raw getter
 * for from, equals, hashCode and toString check that from is present before using it, so they
 * still work when only data was supplied.
 */
package com.cyvolia.parentinghubdemo.view.ui.dialog;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class EditorContentDialogArgs implements NavArgs {
  /**
   * A key mapped to null counts as present, so a null data set through the Builder is still
   * written to the Bundle by toBundle.
   */
  private final HashMap arguments = new HashMap();

  private EditorContentDialogArgs() {
  }

  private EditorContentDialogArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static EditorContentDialogArgs fromBundle(Bundle bundle) {
    EditorContentDialogArgs __result = new EditorContentDialogArgs();
    bundle.setClassLoader(EditorContentDialogArgs.class.getClassLoader());
    // Each key is read only if it is present, so an empty Bundle yields args with neither key.
    if (bundle.containsKey("data")) {
      String data;
      data = bundle.getString("data");
      __result.arguments.put("data", data);
    }
    if (bundle.containsKey("from")) {
      int from;
      from = bundle.getInt("from");
      __result.arguments.put("from", from);
    }
    return __result;
  }

  public String getData() {
    return (String) arguments.get("data");
  }

  /**
   * Unboxes the stored Integer, so callers need from to be present; otherwise this throws
   * NullPointerException.
   */
  public int getFrom() {
    return (int) arguments.get("from");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("data")) {
      String data = (String) arguments.get("data");
      __result.putString("data", data);
    }
    if (arguments.containsKey("from")) {
      int from = (int) arguments.get("from");
      __result.putInt("from", from);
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
    EditorContentDialogArgs that = (EditorContentDialogArgs) object;
    if (arguments.containsKey("data") != that.arguments.containsKey("data")) {
      return false;
    }
    if (getData() != null ? !getData().equals(that.getData()) : that.getData() != null) {
      return false;
    }
    if (arguments.containsKey("from") != that.arguments.containsKey("from")) {
      return false;
    }
    // The presence test guards the unboxing getter: when neither side has from, the check stops
    // before getFrom is called.
    if (arguments.containsKey("from") && getFrom() != that.getFrom()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // For example, data null and from 2 gives (31+0)*31 + 2 = 963. An absent from adds 0.
    int result = 1;
    result = 31 * result + (getData() != null ? getData().hashCode() : 0);
    result = 31 * result + (arguments.containsKey("from") ? getFrom() : 0);
    return result;
  }

  @Override
  public String toString() {
    // An absent from prints as null.
    return "EditorContentDialogArgs{"
        + "data=" + getData()
        + ", from=" + arguments.get("from")
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    public Builder(EditorContentDialogArgs original) {
      // Starts from a copy of the original's entries, e.g. to change only data while keeping from.
      this.arguments.putAll(original.arguments);
    }

    public EditorContentDialogArgs build() {
      EditorContentDialogArgs result = new EditorContentDialogArgs(arguments);
      return result;
    }

    public Builder setData(String data) {
      this.arguments.put("data", data);
      return this;
    }

    public Builder setFrom(int from) {
      this.arguments.put("from", from);
      return this;
    }

    public String getData() {
      return (String) arguments.get("data");
    }

    public int getFrom() {
      return (int) arguments.get("from");
    }
  }
}
