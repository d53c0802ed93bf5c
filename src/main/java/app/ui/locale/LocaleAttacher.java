/*
 * Declares a single-method callback that receives a Context.
 */
package app.ui.locale;

import android.content.Context;

public interface LocaleAttacher {
  void attach(Context context);
}
