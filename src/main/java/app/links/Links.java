/*
 * Gathers the app's outbound web links; the headphone order link is read from the user session on
 * each call, never stored here.
 */
package app.links;

import app.account.UserSession;

/**
 * The app's links to its own web pages.
 */
public final class Links {

    private Links() {
    }

    /** Where the headphones are bought: the order page (Remote Config's orderHeadphonesURL). */
    public static String buyHeadphonesUrl() {
        return UserSession.Companion.getOrderHeadphonesUrl();
    }
}
