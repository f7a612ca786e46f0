/*
 * Sends Firebase Analytics events, one static method per screen or playback event. Each method
 * packs its string arguments into a Bundle under fixed keys and logs it through a single
 * FirebaseAnalytics handle. That handle is fetched once from the application context when the
 * class is first initialized, so the application context must already be available before any
 * method is called. trackTrackLoaded turns its numeric source into a label through sourceName
 * before logging.
 */
package app.account;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.drareria.consumer.IrisApplication;

public final class AnalyticsTracker {
    public static final FirebaseAnalytics analytics;
    public static final AnalyticsTracker INSTANCE = null;

    static {
        // Runs once, on first use of the class; if the application context cannot be obtained
        // here, class initialization fails and every later call fails with it.
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(IrisApplication.Companion.getApplicationContext());
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(instance, "FirebaseAnalytics.getIns\u2026ation.applicationContext)");
        analytics = instance;
    }

    public static final void trackLibraryViewed(String libraryName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(libraryName, "libraryName");
        Bundle bundle = new Bundle();
        bundle.putString("library_name", libraryName);
        analytics.logEvent("library_viewed", bundle);
    }

    public static final void trackPlaylistViewed(String playlistName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playlistName, "playlistName");
        Bundle bundle = new Bundle();
        bundle.putString("playlist_name", playlistName);
        analytics.logEvent("playlist_viewed", bundle);
    }

    public static final void trackTrackLoaded(String trackTitle, String artist, int source, String playlistName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(trackTitle, "trackTitle");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(artist, "artist");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playlistName, "playlistName");
        Bundle bundle = new Bundle();
        bundle.putString("title", trackTitle);
        bundle.putString("artist", artist);
        // The int is logged as its label rather than its number, for example 1 is logged as
        // "spotify".
        bundle.putString("source", sourceName(source));
        bundle.putString("playlist_name", playlistName);
        analytics.logEvent("track_loaded", bundle);
    }

    /**
     * Traced by value: 0 gives "local", 1 gives "spotify", 99 gives "embedded", and any other
     * code, for example 5 or -1, gives an empty string.
     */
    public static final String sourceName(int i) {
        if (i == 0) {
            return "local";
        }
        if (i != 1) {
            return i != 99 ? "" : "embedded";
        }
        return "spotify";
    }
}
