/*
 * Shows the series description as a scrollable text tab. The detail travels in the arguments, so
 * the tab can be rebuilt from them.
 */
package com.facebook.a.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.facebook.a.network.model.TvSeriesDetail;

import core.sdk.base.BaseViewPagerFragment;

/**
 * The series' own text.
 */
public class PagerDetailAnimeFragment extends BaseViewPagerFragment {

    public static PagerDetailAnimeFragment newInstance(TvSeriesDetail detail, String title) {
        Bundle bundle = new Bundle();
        // The key must match the one read in onCreateView, and the argument must not be null,
        // because onCreateView calls a method on it.
        bundle.putSerializable("TvSeriesDetail", detail);
        bundle.putString(TITLE, title);

        PagerDetailAnimeFragment fragment = new PagerDetailAnimeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The detail is read again each time the view is made, so the tab still works after
        // recreation. A null description shows an empty text.
        TvSeriesDetail detail = (TvSeriesDetail) getArguments().getSerializable("TvSeriesDetail");
        TextView text = new TextView(inflater.getContext());
        text.setText(detail.getDescription());
        // The view is built in code with no layout file. NestedScrollView takes a single child and
        // scrolls a description taller than the tab.
        NestedScrollView scrollView = new NestedScrollView(inflater.getContext());
        scrollView.addView(text);
        return scrollView;
    }
}
