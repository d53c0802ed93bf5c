/*
 * Static wrappers over the default SharedPreferences, which are fetched again on every call.
 * Writes go through apply(): a later read in the same process already sees the value, while the
 * disk write happens in the background. getPreference is only another name for getString. Reading
 * a key with the wrong type, such as getString on a stored boolean, throws ClassCastException.
 */
package app.ui.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads and writes the default shared preferences, the store LocaleUtil and the settings screen use.
 */
public class PreferenceUtil {

  public static String getString(Context context, String key, String defaultValue) {
    return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
  }

  public static String getPreference(Context context, String key, String defaultValue) {
    return getString(context, key, defaultValue);
  }

  public static void putString(Context context, String key, String value) {
    PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
  }

  public static boolean getBoolean(Context context, String key, boolean defaultValue) {
    return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
  }

  public static void setBoolean(Context context, String key, boolean value) {
    PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
  }
}
