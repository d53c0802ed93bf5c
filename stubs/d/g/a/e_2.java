package d.g.a;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

/**
 * Stand-in for the image viewer library (no registry serves it): a full-screen dialog whose image
 * the loader fills with the first item, with the overlay view on top.
 */
public class e_2 {
    private final Dialog dialog;

    private e_2(Dialog dialog) {
        this.dialog = dialog;
    }

    /** Shows the viewer. */
    public void c() {
        dialog.show();
    }

    /** Closes the viewer. */
    public void a() {
        dialog.dismiss();
    }

    /** Dismisses the viewer. */
    public void b() {
        dialog.dismiss();
    }

    public interface ImageLoader<T> {
        void loadImage(ImageView imageView, T item);
    }

    public static class a<T> {
        private final Context context;
        private final List<T> items;
        private final ImageLoader<T> loader;
        private View overlay;

        public a(Context context, List<T> items, ImageLoader<T> loader) {
            this.context = context;
            this.items = items;
            this.loader = loader;
        }

        /** The view the image opens from; the stand-in shows no transition. */
        public a<T> d(ImageView transitionFrom) {
            return this;
        }

        /** Swipe to dismiss; the stand-in has no swipe. */
        public a<T> b(boolean allowSwipeToDismiss) {
            return this;
        }

        public a<T> c(View overlay) {
            this.overlay = overlay;
            return this;
        }

        public e_2 a() {
            Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            FrameLayout frame = new FrameLayout(context);
            ImageView imageView = new ImageView(context);
            frame.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (overlay != null) {
                frame.addView(overlay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            dialog.setContentView(frame);
            loader.loadImage(imageView, items.get(0));
            return new e_2(dialog);
        }
    }
}
