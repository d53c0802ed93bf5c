/*
 * Shows framework AlertDialogs on a given activity: a bare message, and a confirm dialog whose
 * only button runs the caller's listener. Neither method keeps the dialog it shows.
 */
package app.ui.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class DialogUtil {

  public static void showMessage(final String message, final Activity activity) {
    new AlertDialog.Builder(activity)
        .setMessage(message)
        .show();
  }

  public static void showConfirm(final String title,
                                 final String message,
                                 final String positiveMessage,
                                 final DialogInterface.OnClickListener okListener,
                                 final Activity activity) {
    // Only a positive button is added; a null okListener makes that button just dismiss.
    AlertDialog.Builder alert = new AlertDialog.Builder(activity);
    alert.setTitle(title);
    alert.setMessage(message)
        .setPositiveButton(positiveMessage, okListener)
        .show();
  }
}
