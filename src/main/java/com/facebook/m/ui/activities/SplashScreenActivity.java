/*
 * Shows only the app name in a centered TextView, which is built in code and set as the whole
 * content view, with no layout resource.
 */
package com.facebook.m.ui.activities;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.free.hd246.movies96.R;

/**
 * The app's launcher. The download notifications open it with EXTRA_GO_TO_PAGE.
 */
public class SplashScreenActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setGravity(Gravity.CENTER);
        view.setText(R.string.app_name);
        setContentView(view);
    }
}
