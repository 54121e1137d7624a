/*
 * Looks up the views of a fragment_anime_detail layout once and keeps them as fields, so callers
 * reach them without searching again. bind casts the given view to CoordinatorLayout, so it must
 * be the root of the layout. Each field is found by id anywhere under that root, and a field is
 * null when its id is absent.
 */
package com.studio.movies.debug.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.a.ui.views.AnimeDetailActionButtonsView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.free.hd246.movies96.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import core.sdk.ad.AdBannerView;

/**
 * The view binding of layout fragment_anime_detail, written as its generator would write it.
 */
public final class FragmentAnimeDetailBinding {
    /**
     * The root that every field below was searched from.
     */
    @NonNull
    private final CoordinatorLayout rootView;
    public final AnimeDetailActionButtonsView actionButtons;
    public final AdBannerView adBannerViewBottom;
    public final AppBarLayout appBarLayout;
    public final View back;
    public final ImageView blurImage;
    public final CollapsingToolbarLayout collapsingToolbarLayout;
    public final SimpleDraweeView poster;
    public final ProgressBar progressBar;
    public final TextView quality;
    public final TabLayout tabLayout;
    public final TextView title;
    public final Toolbar toolbar;
    public final TextView type;
    public final ViewPager2 viewPager;

    /**
     * The constructor is private, so instances come only through bind; each lookup walks the whole
     * tree below the root, which finds views nested in the app bar and the pager too.
     */
    private FragmentAnimeDetailBinding(@NonNull CoordinatorLayout rootView) {
        this.rootView = rootView;
        this.actionButtons = rootView.findViewById(R.id.actionButtons);
        this.adBannerViewBottom = rootView.findViewById(R.id.adBannerViewBottom);
        this.appBarLayout = rootView.findViewById(R.id.appBarLayout);
        this.back = rootView.findViewById(R.id.back);
        this.blurImage = rootView.findViewById(R.id.blurImage);
        this.collapsingToolbarLayout = rootView.findViewById(R.id.collapsingToolbarLayout);
        this.poster = rootView.findViewById(R.id.poster);
        this.progressBar = rootView.findViewById(R.id.progressBar);
        this.quality = rootView.findViewById(R.id.quality);
        this.tabLayout = rootView.findViewById(R.id.tabLayout);
        this.title = rootView.findViewById(R.id.title);
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.type = rootView.findViewById(R.id.type);
        this.viewPager = rootView.findViewById(R.id.viewPager);
    }

    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAnimeDetailBinding bind(@NonNull View rootView) {
        // A root that is not a CoordinatorLayout throws ClassCastException here, before any view
        // is looked up.
        return new FragmentAnimeDetailBinding((CoordinatorLayout) rootView);
    }
}
