package core.sdk.utils;

import android.graphics.Bitmap;

/**
 * Stand-in for the maker's SDK utility (not served by any registry): scales a bitmap to a width.
 */
public class BitmapManager {

    public static Bitmap scaleDown(Bitmap bitmap, int width, boolean filter) {
        int height = Math.max(1, Math.round((float) bitmap.getHeight() * width / bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, width, height, filter);
    }
}
