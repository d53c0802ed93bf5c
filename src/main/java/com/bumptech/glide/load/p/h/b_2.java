package com.bumptech.glide.load.p.h;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.i;
import com.bumptech.glide.load.n.v;
import com.bumptech.glide.load.p.c.q;

import d.b.a.s.j;

/**
 * An {@link e_2} that converts {@link Bitmap}s to {@link
 * android.graphics.drawable.BitmapDrawable}s.
 */
public class b_2 implements e_2<Bitmap, BitmapDrawable> {
    /**
     * The same Resources are kept for this transcoder's lifetime and passed with every bitmap it
     * converts.
     */
    private final Resources a;

    public b_2(@NonNull Resources resources) {
        this.a = j.d(resources);
    }

    @Nullable
    @Override
    public v<BitmapDrawable> a(@NonNull v<Bitmap> toConvert, @NonNull i options) {
        return q.e(a, toConvert);
    }
}
