/*
 * Shows an AlertDialog titled with the player's label and holding its url. A dialog this object
 * showed earlier is dismissed first, so repeated calls leave one dialog open. Call onDestroy when
 * the host goes away.
 */
package com.facebook.m.ui.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.facebook.ads.model.ContentPlayer;

/**
 * Shows a player of a video: its label and the url that it plays.
 */
public class DialogSelectPlayer {
    private final Context context;
    private AlertDialog dialog = null;

    public DialogSelectPlayer(Context context) {
        this.context = context;
    }

    public void show(ContentPlayer player) {
        onDestroy();
        dialog = new AlertDialog.Builder(context).setTitle(player.getLabel()).setMessage(player.getUrl()).show();
    }

    public void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
