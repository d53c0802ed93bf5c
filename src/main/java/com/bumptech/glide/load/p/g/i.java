package com.bumptech.glide.load.p.g;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;

/**
 * Option keys used when decoding GIFs.
 */
public final class i {
    /**
     * Decode format for GIF frames, defaults to {@link DecodeFormat#DEFAULT}.
     */
    public static final Option<DecodeFormat> a =
            Option.memory("com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat", DecodeFormat.DEFAULT);

    /**
     * Whether GIF animation is disabled, defaults to false.
     */
    public static final Option<Boolean> b =
            Option.memory("com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation", false);
}
