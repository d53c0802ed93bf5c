/*
 * Robolectric test that runs the GIF frame decoder, the GIF option defaults and the three
 * transcoders on real data. One decoder parsed from the GIF fixture feeds the frame decoder. Its
 * frame is then reused to build the GifDrawable for the bytes round trip. The same empty Options
 * and pool are passed to every step.
 */
package com.bumptech.glide.load.resource;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawableResource;
import com.bumptech.glide.load.resource.gif.GifFrameResourceDecoder;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.load.resource.transcode.BitmapBytesTranscoder;
import com.bumptech.glide.load.resource.transcode.BitmapDrawableTranscoder;
import com.bumptech.glide.load.resource.transcode.GifDrawableBytesTranscoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes Bitmap encode and decode real pixel data, which the JPEG and GIF
 * checks depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlideCodecTest {
    /** A 1x1 GIF: header, two-colour table, one frame. */
    private static final byte[] GIF = {71, 73, 70, 56, 57, 97, 1, 0, 1, 0, -128, 0, 0, -1, -1, -1, 0, 0, 0,
            33, -7, 4, 0, 0, 0, 0, 0, 44, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 68, 1, 0, 59};

    @Test
    public void decoderOptionsAndTranscodersDoTheirWork() {
        BitmapPoolAdapter pool = new BitmapPoolAdapter();
        Options options = new Options();
        GifDecoder decoder = new StandardGifDecoder(new GifBitmapProvider(pool));
        // The header is parsed before setData, and advance() moves to the first frame so that
        // getNextFrame has something to render.
        decoder.setData(new GifHeaderParser().setData(GIF).parseHeader(), GIF);
        decoder.advance();

        GifFrameResourceDecoder frameDecoder = new GifFrameResourceDecoder(pool);
        assertTrue(frameDecoder.handles(decoder, options));
        Bitmap frame = frameDecoder.decode(decoder, 1, 1, options).get();
        assertEquals(1, frame.getWidth());
        // An Options with nothing set returns each option's default.
        assertEquals(DecodeFormat.DEFAULT, options.get(GifOptions.DECODE_FORMAT));
        assertFalse(options.get(GifOptions.DISABLE_ANIMATION));

        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        byte[] jpeg = new BitmapBytesTranscoder().transcode(BitmapResource.obtain(bitmap, pool), options).get();
        // The output must start with the JPEG start-of-image marker and decode back to a bitmap 4
        // pixels wide.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        assertEquals(4, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());

        Bitmap shown = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        Resource<android.graphics.drawable.BitmapDrawable> drawable = new BitmapDrawableTranscoder(
                RuntimeEnvironment.getApplication().getResources()).transcode(BitmapResource.obtain(shown, pool), options);
        // The identity check shows the drawable wraps the same bitmap, not a copy.
        assertSame(shown, drawable.get().getBitmap());

        GifDrawable gif = new GifDrawable(RuntimeEnvironment.getApplication(), decoder, UnitTransformation.get(), 1, 1, frame);
        // The bytes out must equal the fixture exactly, which shows the transcoder returns the
        // data the decoder was given.
        assertArrayEquals(GIF, new GifDrawableBytesTranscoder().transcode(new GifDrawableResource(gif), options).get());
    }
}
