package core.sdk.utils;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.references.CloseableReference;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * Stand-in for the maker's SDK utility (not served by any registry): reads Fresco's bitmap cache.
 */
public class FrescoUtil {

    /**
     * The decoded bitmap of the url when Fresco's memory cache holds it, else null.
     */
    public static Bitmap getBitmapFromCache(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        CloseableReference<CloseableImage> reference = Fresco.getImagePipeline()
                .fetchImageFromBitmapCache(ImageRequest.fromUri(Uri.parse(url)), null).getResult();
        try {
            if (reference != null && reference.get() instanceof CloseableBitmap) {
                return ((CloseableBitmap) reference.get()).getUnderlyingBitmap();
            }
            return null;
        } finally {
            CloseableReference.closeSafely(reference);
        }
    }
}
