/*
 * Loads the bottom banner only for users without a purchase.
 */
package com.facebook.m.ad;

import android.content.Context;
import android.view.View;

import core.sdk.ad.AdBannerView;
import core.sdk.ad.AdPlaces;
import core.sdk.billing.BillingManager;

/**
 * Ads shown only to users who have not paid.
 */
public class AdPlaceBilling {

    public static void loadBottomAd(Context context, AdBannerView bannerView, AdPlaces adPlaces) {
        if (BillingManager.isPurchased(context)) {
            // GONE rather than INVISIBLE, so the empty banner takes no space.
            bannerView.setVisibility(View.GONE);
        } else {
            bannerView.load(adPlaces.getBottomBanner());
        }
    }
}
