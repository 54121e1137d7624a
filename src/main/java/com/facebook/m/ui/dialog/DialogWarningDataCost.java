/*
 * Builds an AlertDialog with the data-cost message and a single positive button. Pressing the
 * button stores the watched-first-time flag in the app settings, and the dialog then closes, as
 * AlertDialog buttons do.
 */
package com.facebook.m.ui.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.free.hd246.movies96.R;

import core.sdk.base.MyApplication;

/**
 * Warns that watching on mobile data costs data. Its accept sets the first-time flag, so that the
 * next episode tapped plays.
 */
public class DialogWarningDataCost extends AlertDialog {

    public DialogWarningDataCost(Context context) {
        super(context);
        setMessage(context.getString(R.string.msg_warning_data_cost));
        setButton(BUTTON_POSITIVE, context.getString(R.string.gotIt),
                (dialog, which) -> MyApplication.getSettingApp().setClickedWatchFirstTime(true));
    }
}
