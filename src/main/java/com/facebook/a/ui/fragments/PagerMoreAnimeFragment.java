/*
 * Flattens related blocks into one list, one row per series. The series' block title goes on the
 * second line. onCreate fills two parallel lists from the arguments, and the rows read both at the
 * same index.
 */
package com.facebook.a.ui.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.a.network.model.TvSeriesDetail;
import com.facebook.a.network.model.TvSeriesGroupDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * The series of the related blocks, each under the title of its block.
 */
public class PagerMoreAnimeFragment extends PagerListFragment {
    /**
     * Always the same length as blockTitles, because the two lists are only appended to together.
     */
    private final List<TvSeriesDetail> series = new ArrayList<>();
    private final List<String> blockTitles = new ArrayList<>();

    public static PagerMoreAnimeFragment newInstance(@Nullable List<TvSeriesGroupDetail> listBlock, String title) {
        Bundle bundle = new Bundle();
        // Copies into an ArrayList because the bundle needs a Serializable list. A null input
        // becomes an empty list, so onCreate can always loop.
        bundle.putSerializable("ListBlock", listBlock == null ? new ArrayList<>() : new ArrayList<>(listBlock));
        bundle.putString(TITLE, title);

        PagerMoreAnimeFragment fragment = new PagerMoreAnimeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // For example, block "Top" with 2 items and block "New" with 1 give 3 rows, titled Top,
        // Top, New. A block whose items list is null throws here.
        for (TvSeriesGroupDetail block : (List<TvSeriesGroupDetail>) getArguments().getSerializable("ListBlock")) {
            for (TvSeriesDetail item : block.getItems()) {
                series.add(item);
                blockTitles.add(block.getTitle());
            }
        }
    }

    @Override
    protected int getRowCount() {
        return series.size();
    }

    @Override
    protected void bindRow(int position, View row, TextView line1, TextView line2) {
        line1.setText(series.get(position).getTitle());
        line2.setText(blockTitles.get(position));
    }
}
