/*
 * Wraps a Bitmap resource in a lazily built BitmapDrawable resource, using one Resources instance
 * fixed at construction. The bitmap itself is not copied, as GlideCodecTest checks by identity.
 */
package com.bumptech.glide.load.resource.transcode;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.util.Preconditions;

/**
 * A {@link ResourceTranscoder} that converts {@link Bitmap}s to {@link
 * android.graphics.drawable.BitmapDrawable}s.
 */
public class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
    /**
     * The same Resources are kept for this transcoder's lifetime and passed with every bitmap it
     * converts.
     */
    private final Resources resources;

    public BitmapDrawableTranscoder(@NonNull Resources resources) {
        // A null Resources fails here, at construction, rather than on the first transcode.
        this.resources = Preconditions.checkNotNull(resources);
    }

    @Nullable
    @Override
    public Resource<BitmapDrawable> transcode(@NonNull Resource<Bitmap> toConvert, @NonNull Options options) {
        // Options are not read. The drawable is only created when get() is called on the returned
        // resource.
        return LazyBitmapDrawableResource.obtain(resources, toConvert);
    }
}
