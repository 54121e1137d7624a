/*
 * Shows the favorite button for one series. setupUI sets the label, then hands the fragment a
 * callback so the fragment can relabel the button once the change completes.
 */
package com.facebook.a.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import com.facebook.a.network.model.TvSeriesDetail;
import com.facebook.a.ui.fragments.DetailAnimeFragment;
import com.free.hd246.movies96.R;

/**
 * The action buttons of a series: its favorite button adds or removes the series.
 */
public class AnimeDetailActionButtonsView extends LinearLayout {
    private final Button favorite;
    /**
     * Bound to this view's updateButton. DetailAnimeFragment receives it on each click to refresh
     * the label.
     */
    private final Callback callback = this::updateButton;

    public interface Callback {
        void updateButton(TvSeriesDetail detail);
    }

    public AnimeDetailActionButtonsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_anime_action_buttons, this);
        favorite = findViewById(R.id.favorite);
    }

    /**
     * Call this once after inflation. Until it runs, the button has no text and no click listener.
     */
    public void setupUI(DetailAnimeFragment fragment, TvSeriesDetail detail) {
        updateButton(detail);
        favorite.setOnClickListener(v -> fragment.checkAddOrDeleteFavorite(callback));
    }

    private void updateButton(TvSeriesDetail detail) {
        // The label offers the opposite of the current state: remove when the series is a
        // favorite, add when it is not.
        favorite.setText(detail.isFavorite() ? R.string.remove_favorite : R.string.add_favorite);
    }
}
