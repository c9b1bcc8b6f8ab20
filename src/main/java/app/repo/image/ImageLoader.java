/*
 * Loads avatar images on the shared io executor and shows each one only if the view still wants
 * that url. The view's tag records the latest requested url, so a recycled view bound to another
 * user ignores a bitmap that arrives late.
 */
package app.repo.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import app.repo.UserRepository;

import at.tianya.R;

import java.io.InputStream;
import java.net.URL;

public class ImageLoader {
    /** Shows the default avatar, then the image from url once loaded, unless the view was rebound meanwhile. */
    public static void loadAvatar(ImageView view, String url) {
        // Reset first, so a recycled view never keeps the previous user's avatar while loading.
        view.setImageResource(R.mipmap.dv);
        // Tagged before the empty check, so an empty url also voids any earlier pending load.
        view.setTag(url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        UserRepository.io.execute(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                new Handler(Looper.getMainLooper()).post(() -> {
                    // decodeStream gives null for undecodable data, and then the default image
                    // stays; any failure to load keeps it too.
                    if (bitmap != null && url.equals(view.getTag())) {
                        view.setImageBitmap(bitmap);
                    }
                });
            } catch (Exception e) {
            }
        });
    }
}
