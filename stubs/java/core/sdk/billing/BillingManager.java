package core.sdk.billing;

import android.content.Context;

/**
 * Plain stand-in for the billing service: no store is reached, and the user has never paid.
 */
public class BillingManager {

    public static boolean isPurchased(Context context) {
        return false;
    }
}
