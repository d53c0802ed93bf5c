package com.bumptech.glide.load.p.h;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.i;
import com.bumptech.glide.load.n.v;

import java.nio.ByteBuffer;

/**
 * An {@link e_2} that converts {@link com.bumptech.glide.load.p.g.c_2}s into bytes by obtaining the
 * original bytes of the GIF from the {@link com.bumptech.glide.load.p.g.c_2}.
 */
public class d_2 implements e_2<com.bumptech.glide.load.p.g.c_2, byte[]> {

    @Nullable
    @Override
    public v<byte[]> a(@NonNull v<com.bumptech.glide.load.p.g.c_2> toConvert, @NonNull i options) {
        com.bumptech.glide.load.p.g.c_2 gifData = toConvert.get();
        // Options are unused; the output is built only from the buffer the GIF data hands back,
        // with no per-frame encoding.
        ByteBuffer byteBuffer = gifData.c();

        return new com.bumptech.glide.load.p.d.b_2(d.b.a.s.a.c(byteBuffer));
    }
}
