/*
 * Opens the detail screen for the series carried in its intent. getIntent stores the series, and
 * onCreate reads it back and hands it to DetailAnimeFragment.
 */
package com.facebook.a.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.a.network.model.TvSeriesDetail;
import com.facebook.a.ui.fragments.DetailAnimeFragment;

/**
 * Hosts the detail screen of the series in its intent.
 */
public class DetailAnimeActivity extends AppCompatActivity {

    public static Intent getIntent(Context context, TvSeriesDetail detail) {
        // The extra key must match the one read in onCreate. The detail is stored as a
        // Serializable.
        return new Intent(context, DetailAnimeActivity.class).putExtra("TvSeriesDetail", detail);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment by itself, so adding it
        // again would put a second copy on top.
        if (savedInstanceState == null) {
            // Null when the intent was not built by getIntent.
            TvSeriesDetail detail = (TvSeriesDetail) getIntent().getSerializableExtra("TvSeriesDetail");
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, DetailAnimeFragment.newInstance(detail))
                    .commit();
        }
    }
}
