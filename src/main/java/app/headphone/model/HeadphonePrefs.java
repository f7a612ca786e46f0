package app.headphone.model;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

/**
 * Reads and writes headphone settings kept in SharedPreferences.
 */
public final class HeadphonePrefs {
   public final SharedPreferences prefs;

   public HeadphonePrefs(SharedPreferences prefs) {
      Intrinsics.checkNotNullParameter(prefs, "prefs");
      this.prefs = prefs;
   }

   public final void clearLastConnected() {
      // Putting null removes both keys. apply() writes to disk in the background.
      this.prefs.edit().putString("last_connected_device", (String)null).putString("last_connected_device_model", (String)null).apply();
   }

   public final boolean shouldShowTutorial() {
      // Defaults to true, so the tutorial shows until the flag is stored as false.
      return this.prefs.getBoolean("show_headphones_tutorial", true);
   }

   /** The preferences themselves, as the screens read them. */
   public final SharedPreferences getSharedPreferences() {
      return this.prefs;
   }

   /**
    * A newly connected headset is offered for renaming during the first run, which lasts until the
    * tutorial after the rename stores its flag.
    */
   public final boolean hasPendingRename() {
      return shouldShowTutorial();
   }
}
