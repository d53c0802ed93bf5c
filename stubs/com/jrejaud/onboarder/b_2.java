package com.jrejaud.onboarder;

import java.io.Serializable;

/**
 * Stand-in for the onboarding library's page (no registry serves it): texts, an image and the
 * colours its texts are shown in.
 */
public class b_2 implements Serializable {
    final String title;
    final String description;
    final int imageRes;
    final String buttonText;
    int titleColorRes;
    int descriptionColorRes;

    public b_2(String title, String description, int imageRes) {
        this(title, description, imageRes, null);
    }

    public b_2(String title, String description, int imageRes, String buttonText) {
        this.title = title;
        this.description = description;
        this.imageRes = imageRes;
        this.buttonText = buttonText;
    }

    public void i(int colorRes) {
        titleColorRes = colorRes;
    }

    public void h(int colorRes) {
        descriptionColorRes = colorRes;
    }
}
