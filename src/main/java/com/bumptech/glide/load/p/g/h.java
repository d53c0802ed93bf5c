package com.bumptech.glide.load.p.g;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.n.v;

/**
 * Decodes {@link Bitmap}s from {@link d.b.a.m.a} sources; every source is accepted.
 */
public final class h implements com.bumptech.glide.load.j<d.b.a.m.a, Bitmap> {
    private final com.bumptech.glide.load.n.a0.e_2 a;

    public h(com.bumptech.glide.load.n.a0.e_2 bitmapPool) {
        this.a = bitmapPool;
    }

    @Override
    public v<Bitmap> b(@NonNull d.b.a.m.a source, int width, int height, @NonNull com.bumptech.glide.load.i options) {
        // Width, height and options are ignored; only the source's data and the bitmap pool given
        // at construction are passed on.
        return com.bumptech.glide.load.p.c.d_2.e(source.a(), a);
    }

    @Override
    public boolean a(@NonNull d.b.a.m.a source, @NonNull com.bumptech.glide.load.i options) {
        return true;
    }
}
