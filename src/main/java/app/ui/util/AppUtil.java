/*
 * Static helpers that sort files into photos or videos and open a store developer page. Photos are
 * detected from image headers. Videos are detected either by a case-insensitive extension list or,
 * without quick scan, by asking the media framework whether the content has a video track.
 */
package app.ui.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class AppUtil {

  private static final List<String> VIDEO_EXTENSIONS = Arrays.asList(
      "3gp", "avi", "flv", "m4v", "mkv", "mov", "mp4", "mpeg", "mpg", "ts", "webm", "wmv");

  /**
   * Tells an image by its content, so files without an extension count too.
   */
  public static boolean isPhoto(File file) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    // Decoding bounds only reads the header, so no pixel memory is allocated. A file that is not
    // an image leaves the width and height non-positive, which gives false.
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    return options.outWidth > 0 && options.outHeight > 0;
  }

  /**
   * A quick scan tells a video by its name; otherwise by whether its content holds a video track.
   */
  public static boolean isVideo(File file, boolean quickScan) {
    if (quickScan) {
      String name = file.getName();
      int dot = name.lastIndexOf('.');
      // The text after the last dot is lowercased with the root locale. So "CLIP.MP4" and ".mkv"
      // match, while "video" with no dot and "a.mp4.part" do not.
      return dot >= 0 && VIDEO_EXTENSIONS.contains(name.substring(dot + 1).toLowerCase(Locale.ROOT));
    }
    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    try {
      retriever.setDataSource(file.getAbsolutePath());
      // setDataSource throws for unreadable or unsupported files, and the catch below turns that
      // into false.
      return "yes".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO));
    } catch (RuntimeException e) {
      return false;
    } finally {
      // A failing release is swallowed, so it neither hides the result nor escapes the finally
      // block.
      try {
        retriever.release();
      } catch (Exception ignored) {
      }
    }
  }

  /**
   * Opens the publisher's page for the given name in a browser or store app.
   */
  public static void openLink(String publisherName, Activity activity) {
    Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=" + Uri.encode(publisherName));
    activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
  }
}
