package unnamed;

import android.content.SharedPreferences;

import com.drareria.consumer.IrisApplication;
import com.drareria.consumer.MainActivity;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

/**
 * Saves a token string into IRIS_PREFERENCES. Kind 0 handles the access token and kind 1 the
 * refresh token. Only kind 0 also switches the mode flag on.
 */
public final class TokenSaver<T> implements Observer {
    // 0 stores the Spotify access token, 1 the refresh token
    public final int kind;
    public final Object activity;

    public TokenSaver(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        int i = this.kind;
        if (i != 0) {
            if (i != 1) {
                // Any kind other than 0 or 1 ends here with a NullPointerException.
                throw null;
            }
            String token = (String) value;
            // Null or empty values are ignored, leaving the prefs and the progress indicator
            // untouched.
            if (token != null) {
                if ((token.length() > 0 ? 1 : 0) != 0) {
                    SharedPreferences preferences = IrisApplication.Companion.getApplicationContext().getSharedPreferences("IRIS_PREFERENCES", 0);
                    Intrinsics.checkNotNullExpressionValue(preferences, "IrisApplication.applicat\u2026xt.MODE_PRIVATE\n        )");
                    String storedToken = preferences.getString("PREF_SPOTIFY_REFRESH_TOKEN", "");
                    Intrinsics.checkNotNull(storedToken);
                    // Writes only when the value differs from the stored one, so repeating a token
                    // changes nothing and keeps the progress indicator showing.
                    if (!token.contentEquals(storedToken)) {
                        Intrinsics.checkNotNullParameter(token, "value");
                        SharedPreferences preferences2 = IrisApplication.Companion.getApplicationContext().getSharedPreferences("IRIS_PREFERENCES", 0);
                        Intrinsics.checkNotNullExpressionValue(preferences2, "IrisApplication.applicat\u2026xt.MODE_PRIVATE\n        )");
                        // apply() updates the in-memory prefs at once and writes to disk later, so
                        // the progress indicator hides without waiting for the write.
                        preferences2.edit().putString("PREF_SPOTIFY_REFRESH_TOKEN", token).apply();
                        ((MainActivity) this.activity).setProgressVisible(false);
                    }
                }
            }
        } else {
            String token = (String) value;
            if (token != null) {
                boolean notEmpty = (token.length() > 0 ? 1 : 0) != 0;
                if (notEmpty) {
                    SharedPreferences preferences3 = IrisApplication.Companion.getApplicationContext().getSharedPreferences("IRIS_PREFERENCES", 0);
                    Intrinsics.checkNotNullExpressionValue(preferences3, "IrisApplication.applicat\u2026xt.MODE_PRIVATE\n        )");
                    String storedToken = preferences3.getString("PREF_SPOTIFY_TOKEN", "");
                    Intrinsics.checkNotNull(storedToken);
                    if (!token.contentEquals(storedToken)) {
                        Intrinsics.checkNotNullParameter(token, "value");
                        SharedPreferences preferences4 = IrisApplication.Companion.getApplicationContext().getSharedPreferences("IRIS_PREFERENCES", 0);
                        Intrinsics.checkNotNullExpressionValue(preferences4, "IrisApplication.applicat\u2026xt.MODE_PRIVATE\n        )");
                        // The token is stored before the mode flag and the view model update, so
                        // code reacting to the mode already finds the new token in prefs.
                        preferences4.edit().putString("PREF_SPOTIFY_TOKEN", token).apply();
                        SharedPreferences preferences5 = IrisApplication.Companion.getApplicationContext().getSharedPreferences("IRIS_PREFERENCES", 0);
                        Intrinsics.checkNotNullExpressionValue(preferences5, "IrisApplication.applicat\u2026xt.MODE_PRIVATE\n        )");
                        preferences5.edit().putBoolean("PREF_IS_SPOTIFY_MODE", true).apply();
                        // activity must be a MainActivity, otherwise this cast throws
                        // ClassCastException.
                        ((MainActivity) this.activity).getMainViewModel().getSpotifyMode().setValue(Boolean.TRUE);
                        ((MainActivity) this.activity).setProgressVisible(false);
                    }
                }
            }
        }
    }
}
