package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

/**
 * Stand-in for the Toasty library (not served by Maven Central): an info toast is a plain toast.
 */
public class Toasty {

    public static Toast info(Context context, @StringRes int message) {
        // No info icon or tint, unlike Toasty.
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }
}
