/*
 * Provides a base activity that keeps its resources in a user-chosen language and offers shared
 * dialogs and launch helpers. attachBaseContext passes every base context through
 * LocaleUtil.wrapContext, which applies the language code stored under LocaleUtil.LOCALE_KEY.
 * showLanguageDialog lists getSupportedLanguages, which is English unless a subclass overrides it.
 * Picking an entry stores its code under that key and recreates the activity, so attachBaseContext
 * applies the new language. Launches go through startActivityGuarded, which skips null intents;
 * startActivityWithTransition also applies the AnimRes animations.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.safedk.android.utils.Logger;

import app.rating.RatingDialogBuilder;
import app.ui.model.LanguageItem;
import app.ui.util.LocaleUtil;
import app.ui.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseLocaleActivity extends AppCompatActivity {

  /**
   * Handles the selected language.
   * Update the locale and refresh the current screen
   *
   * @param languages List of LanguageItem
   * @param dialog    Dialog selection list
   * @param which     Index of the selected language
   */
  private void onLanguageSelected(List<LanguageItem> languages, DialogInterface dialog, int which) {
    // This writes the same default shared preferences key that LocaleUtil.wrapContext reads, so
    // recreate() below rebuilds the screen in the new language.
    SharedPreferences.Editor preferencesEditor =
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
    preferencesEditor.putString(LocaleUtil.LOCALE_KEY, languages.get(which).getCode());
    preferencesEditor.apply();

    dialog.dismiss();
    recreate();
  }

  /**
   * Return the list of languages supported by the app
   * Override to set the supported languages
   */
  protected List<LanguageItem> getSupportedLanguages() {
    // English only by default
    List<LanguageItem> languages = new ArrayList<>();
    languages.add(new LanguageItem("English", "en"));
    return languages;
  }

  protected void showLanguageDialog(String title) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(title);

    // This item exists only as an indexOf probe. The code is the saved one if present, otherwise
    // the configuration's current language.
    LanguageItem selectedLocale = new LanguageItem("", PreferenceUtil.getString(getApplicationContext(), LocaleUtil.LOCALE_KEY, getResources().getConfiguration().locale.getLanguage()));

    List<LanguageItem> languages = getSupportedLanguages();

    if (languages == null || languages.isEmpty()) {
      throw new IllegalArgumentException("Supported languages not set");
    }

    // If the code is not in the list this is -1, which leaves no entry checked.
    int selectedIndex = languages.indexOf(selectedLocale);

    List<String> languageNames = new ArrayList<>();
    for (LanguageItem item : languages) {
      languageNames.add(item.getName());
    }

    // The names were built in the same order as languages, so the dialog's index selects the
    // matching LanguageItem.
    builder.setSingleChoiceItems(languageNames.toArray(new String[0]), selectedIndex,
        (dialog, which) -> onLanguageSelected(languages, dialog, which)
    );
    builder.show();
  }

  protected void showRatingDialog() {
    new RatingDialogBuilder(this)
        .setThreshold(3.0F)
        .setSessionCount(4)
        .setOnFeedbackListener(feedback -> {
        })
        .build()
        .show();
  }

  public void startActivityWithTransition(Intent intent) {
    startActivityGuarded(this, intent);
    // The transition is overridden even when startActivityGuarded skipped a null intent.
    overridePendingTransition(AnimRes.enterAnim, AnimRes.exitAnim);
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(LocaleUtil.wrapContext(newBase));
  }

  public static void startActivityGuarded(Activity activity, Intent intent) {
    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
    if (intent == null) return;
    activity.startActivity(intent);
  }
}
