package io.alterac.blurkit;

import android.graphics.Bitmap;

/**
 * Stand-in for the BlurKit library (not served by Maven Central): blurs by scaling the bitmap down
 * by the radius and back up with filtering.
 */
public class BlurKit {
    private static final BlurKit INSTANCE = new BlurKit();

    public static BlurKit getInstance() {
        return INSTANCE;
    }

    public Bitmap blur(Bitmap src, int radius) {
        int width = src.getWidth();
        int height = src.getHeight();
        Bitmap small = Bitmap.createScaledBitmap(src, Math.max(1, width / radius), Math.max(1, height / radius), true);
        // New bitmap here, unlike BlurKit, which blurs src in place and returns it.
        return Bitmap.createScaledBitmap(small, width, height, true);
    }
}
