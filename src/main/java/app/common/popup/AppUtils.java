package app.common.popup;

/**
 * Shared static helpers that the screens and adapters call as AppUtils.x(...); each member is
 * written from what its callers use.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /** Converts density-independent pixels to whole pixels with the system display density. */
    public static int dpToPx(int dp) {
        return Math.round(dp * android.content.res.Resources.getSystem().getDisplayMetrics().density);
    }
}
