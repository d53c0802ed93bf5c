package app.ui.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * Utility class for handling application locales
 */
public class LocaleUtil {

  public static final String LOCALE_KEY = "locale";

  /**
   * Reads the saved language code from shared preferences.
   */
  private static String readSavedLanguage(final Context context,
                                          final String defaultLocale) {
    SharedPreferences preferences =
        PreferenceManager.getDefaultSharedPreferences(context);
    // The default is returned only when no value is stored under the key.
    return preferences.getString(LOCALE_KEY, defaultLocale);
  }

  /**
   * Returns a context using the saved language, or the default locale's language if none is saved.
   **/
  public static Context wrapContext(Context context) {
    // applyLocale changes Locale.getDefault(), so after the first call this fallback is the last
    // applied language rather than the device's.
    return applyLocale(context,
        readSavedLanguage(context, Locale.getDefault().getLanguage()));
  }

  /**
   * Saves the language code in shared preferences.
   *
   * @param context  the Application context.
   * @param language the language code, i.e. "fr" or "en".
   */
  private static void saveLanguage(final Context context, final String language) {
    SharedPreferences.Editor preferencesEditor =
        PreferenceManager.getDefaultSharedPreferences(context).edit();
    preferencesEditor.putString(LOCALE_KEY, language);
    preferencesEditor.apply();
  }

  /**
   * Saves the language and applies it to the context's configuration.
   */
  public static Context applyLocale(final Context base,
                                    final String languageCode) {
    // Even the fallback gets saved, so after the first wrap the key always holds a value and later
    // reads never fall back.
    saveLanguage(base, languageCode);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      return applyLocaleApi24(base, languageCode);
    }
    else {
      return applyLocaleLegacy(base, languageCode);
    }
  }

  @TargetApi(Build.VERSION_CODES.N)
  private static Context applyLocaleApi24(final Context base,
                                          final String language) {
    // The code is taken as a bare language; region or script parts are not parsed out.
    Locale locale = new Locale(language);
    // This changes the default for every Locale.getDefault() caller in the process.
    Locale.setDefault(locale);
    Configuration configuration = base.getResources().getConfiguration();
    configuration.setLocale(locale);
    configuration.setLayoutDirection(locale);
    // The locale applies only through the returned context, so callers must use it instead of
    // base.
    return base.createConfigurationContext(configuration);
  }

  /**
   * Updates the resources' configuration of the given context with the locale
   * and, where supported, its layout direction.
   */
  private static Context applyLocaleLegacy(final Context base,
                                           final String language) {
    Locale locale = new Locale(language);
    Locale.setDefault(locale);
    Resources resources = base.getResources();
    Configuration configuration = resources.getConfiguration();
    // On older versions the resources are updated in place and base itself is returned.
    configuration.locale = locale;
    if (Build.VERSION.SDK_INT
        >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      // A failure to set the direction is only logged; the locale is still applied.
      try {
        configuration.setLayoutDirection(locale);
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
    resources
        .updateConfiguration(configuration,
            resources.getDisplayMetrics());
    return base;
  }
}
