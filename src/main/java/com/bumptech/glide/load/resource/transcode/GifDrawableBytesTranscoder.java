/*
 * Turns a GifDrawable resource back into bytes by reading the buffer the drawable keeps from its
 * source data, so no frames are encoded. GlideCodecTest shows that the result equals the GIF bytes
 * fed to the decoder.
 */
package com.bumptech.glide.load.resource.transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.ByteBufferUtil;

import java.nio.ByteBuffer;

/**
 * A {@link ResourceTranscoder} that converts {@link GifDrawable}s into bytes by obtaining the
 * original bytes of the GIF from the {@link GifDrawable}.
 */
public class GifDrawableBytesTranscoder implements ResourceTranscoder<GifDrawable, byte[]> {

    @Nullable
    @Override
    public Resource<byte[]> transcode(@NonNull Resource<GifDrawable> toConvert, @NonNull Options options) {
        GifDrawable gifData = toConvert.get();
        // Options are unused; the output is built only from the buffer the GIF data hands back,
        // with no per-frame encoding.
        ByteBuffer byteBuffer = gifData.getBuffer();

        return new BytesResource(ByteBufferUtil.toBytes(byteBuffer));
    }
}
