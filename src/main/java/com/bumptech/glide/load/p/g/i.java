package com.bumptech.glide.load.p.g;

/**
 * Option keys used when decoding GIFs.
 */
public final class i {
    /**
     * Decode format for GIF frames, defaults to {@link com.bumptech.glide.load.b_2#h}.
     */
    public static final com.bumptech.glide.load.h<com.bumptech.glide.load.b_2> a =
            com.bumptech.glide.load.h.f("com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat", com.bumptech.glide.load.b_2.h);

    /**
     * Whether GIF animation is disabled, defaults to false.
     */
    public static final com.bumptech.glide.load.h<Boolean> b =
            com.bumptech.glide.load.h.f("com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation", false);
}
