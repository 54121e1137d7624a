package core.sdk.utils;

import com.liulishuo.okdownload.core.Util;

/**
 * Stand-in for the maker's SDK utility (not served by any registry): the bytes of a download as text.
 */
public class ConvertValueUtil {

    public static String getProgressDisplayLine(long currentOffset, long totalLength) {
        return Util.humanReadableBytes(currentOffset, false) + "/" + Util.humanReadableBytes(totalLength, false);
    }
}
