package core.logger;

/**
 * Stand-in for the maker's logger (not served by any registry): writes to android.util.Log.
 */
public class Log {
    private static final String TAG = "Log";

    public static void i(Object message) {
        android.util.Log.i(TAG, String.valueOf(message));
    }

    public static void e(Object message) {
        android.util.Log.e(TAG, String.valueOf(message));
    }

    public static void e(Throwable e) {
        android.util.Log.e(TAG, String.valueOf(e), e);
    }
}
