/*
 * Holds a serializable movie record and renders it in two ways: its title as bold, HTML-escaped
 * text followed by the year, and its poster as a Fresco decode started from the poster URL.
 */
package com.facebook.m.network.model;

import android.net.Uri;
import android.text.TextUtils;

import androidx.core.text.HtmlCompat;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.Serializable;

/**
 * A movie.
 */
public class Movix implements Serializable {
    private String id;
    private String title;
    private int year;
    private String poster;

    public CharSequence getTitleWithYearInHtml() {
        // The title is escaped before the bold tags wrap it, so markup inside a title shows as
        // literal text; e.g. title A&B with year 2019 renders a bold A&B followed by (2019).
        return HtmlCompat.fromHtml("<b>" + TextUtils.htmlEncode(title) + "</b> (" + year + ")", HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    /**
     * The decoded poster from Fresco's pipeline, or null when the movie has none.
     */
    public DataSource<CloseableReference<CloseableImage>> getPosterImageDataSource() {
        if (TextUtils.isEmpty(poster)) {
            return null;
        }
        return Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(Uri.parse(poster)), null);
    }
}
