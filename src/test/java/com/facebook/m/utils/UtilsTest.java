/*
 * Checks under Robolectric how the poster loader sizes its image request and how the list item
 * width is worked out. The first test lays three drawee views out in an activity's content and
 * hands each to executeImageViewPosterImages with a dimension id. It then compares the controller
 * each view got against one built here from URL and a given resize; the three helpers below only
 * build and compare those requests. The second test pins the screen to 400dp wide at mdpi, so the
 * item width has one expected value.
 */
package com.facebook.m.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.widget.FrameLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.m.ui.activities.SplashScreenActivity;
import com.free.hd246.movies96.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private static final String URL = "http://localhost/image/m1.png";

    /**
     * Width and height are layout sizes in pixels; 0 by 0 leaves the view with no size of its own,
     * which is the case that needs the dimension fallback.
     */
    private static SimpleDraweeView add(FrameLayout root, int width, int height) {
        SimpleDraweeView view = new SimpleDraweeView(root.getContext());
        root.addView(view, new FrameLayout.LayoutParams(width, height));
        return view;
    }

    /**
     * The controller is built only to carry an image request for comparison and is never set on a
     * view.
     */
    private static DraweeController request(int width, int height) {
        return Fresco.newDraweeControllerBuilder().setImageRequest(ImageRequestBuilder.newBuilderWithSource(Uri.parse(URL))
                .setResizeOptions(new ResizeOptions(width, height)).build()).build();
    }

    /**
     * The cast holds for controllers from Fresco's builder; a view with no controller would fail
     * here, so that case is checked with assertNull instead.
     */
    private static boolean requests(SimpleDraweeView view, int width, int height) {
        return ((PipelineDraweeController) view.getController()).isSameImageRequest(request(width, height));
    }

    @Test
    public void posterIsRequestedAtTheViewSizeElseAtTheDimensPairedWithTheHeight() {
        // setup() takes the activity through create, start and resume, so the views added below
        // are attached to a live window.
        Activity activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        SimpleDraweeView sized = add(root, 40, 60);
        SimpleDraweeView unsized = add(root, 0, 0);
        SimpleDraweeView unpaired = add(root, 0, 0);
        activity.setContentView(root);
        // Runs the pending layout, so each view has its measured size before the loader is called.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        DownloadImageViewUtil.executeImageViewPosterImages(sized, URL, R.dimen.movix_height_small);
        DownloadImageViewUtil.executeImageViewPosterImages(unsized, URL, R.dimen.movix_height_small);
        DownloadImageViewUtil.executeImageViewPosterImages(unpaired, URL, R.dimen.space_04dp);
        // Runs whatever the three calls posted to the main thread before the controllers are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(requests(sized, 40, 60));
        // The unsized view's request is expected at the pixel sizes of movix_width_small and
        // movix_height_small, and not at the sized view's 40 by 60.
        int width = activity.getResources().getDimensionPixelSize(R.dimen.movix_width_small);
        int height = activity.getResources().getDimensionPixelSize(R.dimen.movix_height_small);
        assertTrue(requests(unsized, width, height));
        assertFalse(requests(unsized, 40, 60));
        // With space_04dp the test expects no controller at all, unlike movix_height_small.
        assertNull(unpaired.getController());
    }

    @Test
    @Config(qualifiers = "w400dp-h600dp-mdpi")
    public void itemWidthIsTheScreenShareLessTwoSpacesAndTheBackgroundTransparentBlack() {
        // At mdpi 400dp is 400 pixels; 400 / 3 is 133 in integer division, less 2 * 4 gives 125,
        // and the delta lets a floating-point result match.
        assertEquals(400 / 3 - 2 * 4, ViewUtils.getWidthItemView(3), 0.001);
        assertEquals(0xF2000000, ViewUtils.defaultBackgroundColor);
    }
}
