/*
 * Static file helpers for deleting a file, formatting its size for reading, and sharing several
 * files through a FileProvider in one chooser.
 */
package app.ui.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FileUtil {

  private static final String[] SIZE_UNITS = {"B", "KB", "MB", "GB", "TB"};

  /**
   * Removes the file from storage; true when it is gone.
   */
  public static boolean deleteFile(File file, Activity activity) {
    return file.delete();
  }

  /**
   * A size a person reads, e.g. "12.5 KB".
   */
  public static String formatSize(File file) {
    double size = file.length();
    int unit = 0;
    // Divides by 1024 until the value is below 1024 or the unit reaches TB. 1,000 bytes stays
    // "1,000 B". 12,800 bytes gives 12.5 and "12.5 KB". 1,126,000 bytes gives about 1.07, shown as
    // "1.1 MB". Separators follow the default locale.
    while (size >= 1024 && unit < SIZE_UNITS.length - 1) {
      size /= 1024;
      unit++;
    }
    return new DecimalFormat("#,##0.#").format(size) + " " + SIZE_UNITS[unit];
  }

  /**
   * Starts a chooser over one send intent carrying every file as a content URI.
   */
  public static void shareFiles(List<File> files, String mimeType, Context context) {
    ArrayList<Uri> uris = new ArrayList<>();
    for (File file : files) {
      // The authority is the package name plus ".provider". getUriForFile throws
      // IllegalArgumentException for a file outside that provider's configured roots, so one such
      // file stops the whole share.
      uris.add(FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file));
    }
    Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
    intent.setType(mimeType);
    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
    // Without this flag the receiving app could not read the content URIs.
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    context.startActivity(Intent.createChooser(intent, null));
  }
}
