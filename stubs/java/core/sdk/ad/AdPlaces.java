package core.sdk.ad;

/**
 * Plain stand-in for the ad service's placements: the id of the bottom banner.
 */
public class AdPlaces {

    public String getBottomBanner() {
        return "bottom_banner";
    }
}
