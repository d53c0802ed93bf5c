/*
 * Counts calls to show() in the default shared preferences and shows a five-star dialog only on
 * the call whose count equals the configured session count. The setters only fill fields of the
 * outer builder, and RatingPrompt reads them when show() runs, so values set after build() still
 * apply. A rating at or above the threshold opens the store listing for the app's own package
 * name. A lower rating reveals a text field and a button, and tapping the button passes the text
 * to the feedback listener.
 */
package app.rating;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

import com.milevel.filesneaker.R;

import app.ui.StyleRes;

/**
 * Counts the app's sessions and asks for a rating once the count reaches the session count. A
 * rating at or above the threshold opens the app's store page; a lower one asks for feedback.
 */
public class RatingDialogBuilder {
  /**
   * Every show() call raises the counter under this key, and nothing here resets it, so once the
   * count passes the session count the dialog does not come back.
   */
  private static final String SESSION_COUNT_KEY = "rating_session_count";

  private final Activity activity;
  /**
   * If this is never set it stays 0, so every rating passes the check below and the store page
   * opens for any star count.
   */
  private float threshold;
  /**
   * If this is never set it stays 0, and the dialog never shows, because the first stored count is
   * already 1.
   */
  private int sessionCount;
  private OnFeedbackListener feedbackListener;

  public RatingDialogBuilder(Activity activity) {
    this.activity = activity;
  }

  public RatingDialogBuilder setThreshold(float threshold) {
    this.threshold = threshold;
    return this;
  }

  public RatingDialogBuilder setSessionCount(int sessionCount) {
    this.sessionCount = sessionCount;
    return this;
  }

  public RatingDialogBuilder setOnFeedbackListener(OnFeedbackListener feedbackListener) {
    this.feedbackListener = feedbackListener;
    return this;
  }

  public RatingPrompt build() {
    return new RatingPrompt();
  }

  public interface OnFeedbackListener {
    void onFeedback(String feedback);
  }

  public class RatingPrompt {
    /**
     * Counts this session and shows the dialog on the session that reaches the session count.
     */
    public void show() {
      SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
      // The count is stored before the check, so calls that show nothing still count. With a
      // session count of 3, calls one and two store 1 and 2 and return. Call three stores 3 and
      // shows the dialog. Call four stores 4 and returns, as does every later call.
      int sessions = preferences.getInt(SESSION_COUNT_KEY, 0) + 1;
      preferences.edit().putInt(SESSION_COUNT_KEY, sessions).apply();
      if (sessions != sessionCount) {
        return;
      }

      LinearLayout layout = new LinearLayout(activity);
      layout.setOrientation(LinearLayout.VERTICAL);
      layout.setPadding(48, 24, 48, 0);
      RatingBar ratingBar = new RatingBar(activity);
      ratingBar.setNumStars(5);
      ratingBar.setStepSize(1);
      layout.addView(ratingBar, new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      EditText feedback = new EditText(activity);
      feedback.setHint(R.string.feedback_hint);
      feedback.setVisibility(View.GONE);
      layout.addView(feedback);
      Button submit = new Button(activity);
      submit.setText(R.string.submit);
      submit.setVisibility(View.GONE);
      layout.addView(submit);

      AlertDialog dialog = new AlertDialog.Builder(activity, StyleRes.dialogTheme)
          .setTitle(R.string.rate_title)
          .setView(layout)
          .show();

      // The listener is set after show() and fires on every change. With a threshold of 4,
      // choosing 3 stars reveals the feedback field; changing to 4 then opens the store and closes
      // the dialog.
      ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
        if (rating >= threshold) {
          activity.startActivity(new Intent(Intent.ACTION_VIEW,
              Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
          dialog.dismiss();
        } else {
          feedback.setVisibility(View.VISIBLE);
          submit.setVisibility(View.VISIBLE);
        }
      });
      submit.setOnClickListener(view -> {
        feedbackListener.onFeedback(feedback.getText().toString());
        dialog.dismiss();
      });
    }
  }
}
