package core.sdk.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

/**
 * Stand-in for the maker's SDK utility (not served by any registry): whether notifications show.
 */
public class NotificationUtil {

    public static boolean isNotificationEnabled(Context context, @Nullable NotificationChannel channel) {
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            return false;
        }
        return channel == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                || channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
    }
}
