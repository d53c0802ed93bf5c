/*
 * Transcodes a Bitmap resource to a byte array by compressing it into an in-memory stream with a
 * fixed format and quality, then recycles the input resource. Only the format and quality chosen
 * at construction apply; the Options passed to transcode are not read.
 */
package com.bumptech.glide.load.resource.transcode;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;

import java.io.ByteArrayOutputStream;

/**
 * A {@link ResourceTranscoder} that converts {@link Bitmap}s into byte arrays using
 * {@link Bitmap#compress(Bitmap.CompressFormat, int, java.io.OutputStream)}.
 */
public class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
    private final Bitmap.CompressFormat compressFormat;
    private final int quality;

    /**
     * Constructs a new {@link BitmapBytesTranscoder} that compresses images using {@link
     * Bitmap.CompressFormat#JPEG} format at quality 100.
     */
    public BitmapBytesTranscoder() {
        // Defaults to JPEG at quality 100, so any alpha channel in the bitmap is lost in the
        // output bytes.
        this(Bitmap.CompressFormat.JPEG, 100);
    }

    /**
     * Constructs a new {@link BitmapBytesTranscoder} that compresses images using the given
     * {@link Bitmap.CompressFormat} and quality.
     */
    public BitmapBytesTranscoder(@NonNull Bitmap.CompressFormat format, int quality) {
        // Bitmap.compress accepts a quality from 0 to 100 and throws IllegalArgumentException
        // outside that range, so an out-of-range value set here fails only when transcode runs.
        this.compressFormat = format;
        this.quality = quality;
    }

    @Nullable
    @Override
    public Resource<byte[]> transcode(@NonNull Resource<Bitmap> toConvert, @NonNull Options options) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // Quality is passed as given; Bitmap.compress ignores it for lossless formats such as PNG.
        // The stream grows as needed.
        toConvert.get().compress(compressFormat, quality, os);
        // The input is recycled right after compressing, so the caller must not use that resource
        // again; its pixels are already encoded into the stream.
        toConvert.recycle();
        return new BytesResource(os.toByteArray());
    }
}
