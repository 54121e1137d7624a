package core.sdk.dialog;

import android.app.NotificationChannel;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import core.sdk.R;

/**
 * Stand-in for the maker's SDK dialog (not served by any registry): asks the user to turn on the
 * app's notifications, or the channel's, and opens their settings.
 */
public class DialogAskPermissionNotificationToEnable {

    public static void showDialog(Context context, @Nullable NotificationChannel channel) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.ask_enable_notification)
                .setPositiveButton(R.string.settings, (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    if (channel != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                        intent.putExtra(Settings.EXTRA_CHANNEL_ID, channel.getId());
                    }
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                    context.startActivity(intent);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
