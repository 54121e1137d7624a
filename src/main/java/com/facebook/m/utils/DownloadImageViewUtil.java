/*
 * Loads a poster URL into a SimpleDraweeView through Fresco and asks the pipeline to decode the
 * image at the view's pixel size. executeImageViewPosterImages waits for the view's queue before
 * it reads the size. If the view still measures 0, findWidthRes maps the given height resource to
 * a width resource, and the load is skipped when there is no mapping. executeImageView then builds
 * the resized request and swaps in a new controller.
 */
package com.facebook.m.utils;

import android.net.Uri;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.free.hd246.movies96.R;

import core.logger.Log;

public class DownloadImageViewUtil {

    public static void executeImageViewPosterImages(final SimpleDraweeView draweeView,
                                                    @NonNull final String url,
                                                    final @DimenRes int dimen) {
        // Posting runs the block after work already queued on the view's thread, which can include
        // a pending layout pass, so the size read below is more likely to be the measured one.
        draweeView.post(() -> {
            int width = draweeView.getWidth();
            int height = draweeView.getHeight();
            // A 0 on either side means the size is taken from resources instead, e.g.
            // media_height_poster yields width from media_width_poster and height from
            // media_height_poster.
            if (width == 0 || height == 0) {
                int widthDimen = findWidthRes(dimen);
                // An unmapped height resource means no image request is made for this view at all.
                if (widthDimen == -1) {
                    return;
                }

                width = draweeView.getResources().getDimensionPixelSize(widthDimen);
                height = draweeView.getResources().getDimensionPixelSize(dimen);
            }

            Log.i("Width : " + width + "   " + "Height : " + height);
            DownloadImageViewUtil.executeImageView(draweeView, url, width, height);
        });
    }

    /**
     * Find dimension with width using height dimension
     *
     * @param dimen : dimension height
     * @return dimension width
     */
    @DimenRes
    private static int findWidthRes(@DimenRes int dimen) {
        // Switching on R.dimen ids compiles only because they are constants here; -1 is the
        // not-found marker the caller checks.
        switch (dimen) {
            case R.dimen.movix_height_small:
                return R.dimen.movix_width_small;

            case R.dimen.movix_height_big:
                return R.dimen.movix_width_big;

            case R.dimen.movix_downloaded_height:
                return R.dimen.movix_downloaded_height;

            case R.dimen.media_height_poster:
                return R.dimen.media_width_poster;

            default:
                return -1;
        }
    }

    /**
     * ResizeOptions lets the pipeline decode toward width×height instead of the full bitmap, and
     * passing the view's current controller lets the builder reuse it rather than start from
     * scratch.
     */
    public static void executeImageView(SimpleDraweeView draweeView, String url, int width, int height) {
        final Uri uri = Uri.parse(url);
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(width, height))
                .build();

        PipelineDraweeControllerBuilder controllerBuilder =
                Fresco.newDraweeControllerBuilder()
                        .setOldController(draweeView.getController());

        controllerBuilder.setImageRequest(request);
        DraweeController controller = controllerBuilder.build();

        draweeView.setController(controller);
    }
}
