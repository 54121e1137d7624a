package core.sdk.utils;

import android.content.Context;
import android.widget.Toast;

import core.sdk.R;

/**
 * Stand-in for the maker's SDK utility (not served by any registry): the no-connection notice.
 */
public class InternetUtil {

    public static void showNoInternet(Context context) {
        Toast.makeText(context, R.string.no_internet, Toast.LENGTH_SHORT).show();
    }
}
