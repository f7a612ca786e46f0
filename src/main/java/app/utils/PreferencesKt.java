/*
 * Static helpers over one private SharedPreferences file reached through the application context
 * and fetched anew on each call. Getters return defaults for missing keys: false for the VIP flag
 * and an empty string for the email and the token.
 */
package app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.drareria.consumer.IrisApplication;

import kotlin.jvm.internal.Intrinsics;

public final class PreferencesKt {
    public static final boolean isVip() {
        return getPreferences().getBoolean("PREF_IS_VIP", false);
    }

    public static final String getRecentUserEmailId() {

        // The default is non-null, so the null check holds when the key is absent.
        String string = getPreferences().getString("PREF_RECENT_USER_EMAIL_ID", "");
        Intrinsics.checkNotNull(string);
        return string;
    }

    public static final void clearUserPreferences() {
        // All twelve keys are removed in one edit. apply writes in the background, and keys not
        // listed here survive.
        getPreferences().edit().remove("PREF_RECENT_USER_EMAIL_ID").remove("PREF_PROMO_CODE").remove("PREF_SIGNED_UP_FOR_NEWSLETTER").remove("PREF_IS_VIP").remove("PREF_HAS_SENT_EMAIL").remove("PREF_SPOTIFY_TOKEN").remove("PREF_SPOTIFY_REFRESH_TOKEN").remove("PREF_IS_SPOTIFY_MODE").remove("PREF_LAST_PLAYLIST_NAME_COUNTER").remove("PREF_SHOW_HEADPHONES_BUY_NOTIFICATION").remove("PREF_BUY_HEADPHONES_SHOWN_IN_CURRENT_SESSION").remove("PREF_IS_HEADPHONES_SETUP_FIRST_TIME").apply();
    }

    public static final SharedPreferences getPreferences() {
        Context applicationContext = IrisApplication.Companion.getApplicationContext();
        // Mode 0 is MODE_PRIVATE.
        SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("IRIS_PREFERENCES", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "IrisApplication.applicat\u2026xt.MODE_PRIVATE\n        )");
        return sharedPreferences;
    }

    public static final String getSpotifyToken() {

        String string = getPreferences().getString("PREF_SPOTIFY_TOKEN", "");
        Intrinsics.checkNotNull(string);
        return string;
    }
}
