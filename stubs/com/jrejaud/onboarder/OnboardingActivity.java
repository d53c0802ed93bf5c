/*
 * Builds its views in code from the intent's pages and background colour. Each button tap shows
 * the next page, and the last tap finishes. U stores both under the keys that onCreate reads.
 */
package com.jrejaud.onboarder;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the onboarding library's screen (no registry serves it): shows the Bundle's pages
 * one at a time on the background colour; the last page's button closes it.
 */
public class OnboardingActivity extends Activity {
    private static final String PAGES = "onboarder.pages";
    private static final String BACKGROUND = "onboarder.background";

    private ArrayList<b_2> pages;
    private int current;
    private ImageView image;
    private TextView title;
    private TextView description;
    private Button button;

    public static Bundle U(int backgroundColorRes, List<b_2> pages) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(PAGES, new ArrayList<>(pages));
        bundle.putInt(BACKGROUND, backgroundColorRes);
        return bundle;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pages = (ArrayList<b_2>) getIntent().getSerializableExtra(PAGES);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Falls back to black when the intent carries no colour.
        layout.setBackgroundColor(getColor(getIntent().getIntExtra(BACKGROUND, android.R.color.black)));
        image = new ImageView(this);
        title = new TextView(this);
        description = new TextView(this);
        button = new Button(this);
        button.setOnClickListener(view -> {
            if (current + 1 < pages.size()) {
                showPage(current + 1);
            } else {
                finish();
            }
        });
        layout.addView(image);
        layout.addView(title);
        layout.addView(description);
        layout.addView(button);
        setContentView(layout);
        showPage(0);
    }

    private void showPage(int index) {
        current = index;
        b_2 page = pages.get(index);
        image.setImageResource(page.imageRes);
        title.setText(page.title);
        description.setText(page.description);
        if (page.titleColorRes != 0) title.setTextColor(getColor(page.titleColorRes));
        if (page.descriptionColorRes != 0) description.setTextColor(getColor(page.descriptionColorRes));
        button.setText(page.buttonText != null ? page.buttonText : "Next");
    }
}
