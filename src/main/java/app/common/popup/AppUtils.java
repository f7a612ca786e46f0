package app.common.popup;

/**
 * Shared static helpers that the screens and adapters call as AppUtils.x(...); each member is
 * written from what its callers use.
 */
public final class AppUtils {

    private AppUtils() {
    }
}
