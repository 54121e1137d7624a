/*
 * Holds a default background color and computes one grid item's width from the screen width.
 */
package com.facebook.m.utils;

import core.sdk.R;
import core.sdk.base.MyApplication;
import core.sdk.utils.ApplicationUtil;

public class ViewUtils {

    /**
     * Read once when the class is first used, so MyApplication.mContext must already be set by
     * then.
     */
    public static int defaultBackgroundColor = MyApplication.mContext.getResources().getColor(R.color.transparentBlack95);

    public static float getWidthItemView(int numItemRow) {
        int widthScreen = ApplicationUtil.getWidthScreen(MyApplication.mContext);
        // The first division is integer division, e.g. 1080 px over 3 columns gives 360 minus
        // twice space_04dp; numItemRow 0 throws ArithmeticException.
        return widthScreen / numItemRow - MyApplication.mContext.getResources().getDimension(com.free.hd246.movies96.R.dimen.space_04dp) * 2;
    }
}
