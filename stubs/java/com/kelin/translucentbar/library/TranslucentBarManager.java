package com.kelin.translucentbar.library;

import android.view.View;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * Stand-in for the TranslucentBar library (not served by Maven Central): the status bar of the
 * fragment's window takes the given colour.
 */
public class TranslucentBarManager {

    public TranslucentBarManager(Fragment fragment) {
    }

    public void transparent(Fragment fragment, View view, @ColorRes int color) {
        fragment.requireActivity().getWindow().setStatusBarColor(ContextCompat.getColor(fragment.requireContext(), color));
    }
}
