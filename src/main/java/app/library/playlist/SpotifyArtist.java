/*
 * Describes one artist section as an immutable value. It holds a callback taking a coroutine scope
 * and a list of songs, a share callback taking a string, and a row limit. The constructor resolves
 * the limit from the mask for both LimitedSection and its own field. equals, hashCode and toString
 * use all three fields, and the getters serve the provider interfaces.
 */
package app.library.playlist;

import java.util.List;

import app.outline.NavArgsHelper;
import app.data.model.SongColumns;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class SpotifyArtist extends LimitedSection implements PlaylistCallbackProvider, ShareCallbackProvider {

   public final Function2<kotlinx.coroutines.CoroutineScope, List<? extends SongColumns>, Unit> callback;
   public final Function1<String, Unit> shareCallback;
   public final int limit5;

   public SpotifyArtist(Function2 callback, Function1 shareCallback, int limit, int mask) {
      // bit 4 of the mask means no limit was given
      super((mask & 4) != 0 ? 0 : limit, null);
      // Mask 4 with limit 10 stores 0, and mask 0 with limit 10 stores 10. The nulls below are
      // checked only after the superclass has been built.
      limit = (mask & 4) != 0 ? 0 : limit;
      Intrinsics.checkNotNullParameter(callback, "callback");
      Intrinsics.checkNotNullParameter(shareCallback, "shareCB");
      this.callback = callback;
      this.shareCallback = shareCallback;
      this.limit5 = limit;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof SpotifyArtist) {
            SpotifyArtist that = (SpotifyArtist) other;
            // Equal only when both callbacks match by their own equals and the limits match by
            // value.
            if (Intrinsics.areEqual(this.callback, that.callback) && Intrinsics.areEqual(this.shareCallback, that.shareCallback) && this.limit5 == that.limit5) {
               return true;
            }
         }
         return false;
      }
      return true;
   }

   @Override
   public int hashCode() {
      Function2<kotlinx.coroutines.CoroutineScope, List<? extends SongColumns>, Unit> callback = this.callback;
      int hashCode = (callback != null ? callback.hashCode() : 0) * 31;
      Function1<String, Unit> shareCallback = this.shareCallback;
      // Combined as (callback*31 + share)*31 + limit, with a null callback counting as 0.
      return Integer.hashCode(this.limit5) + ((hashCode + (shareCallback != null ? shareCallback.hashCode() : 0)) * 31);
   }

   @Override
   public String toString() {
      StringBuilder builder = NavArgsHelper.newBuilder("SpotifyArtist(callback=");
      builder.append(this.callback);
      builder.append(", shareCB=");
      builder.append(this.shareCallback);
      builder.append(", limit=");
      // NavArgsHelper.finish receives the limit and the closing text after the callbacks are
      // appended.
      return NavArgsHelper.finish(builder, this.limit5, ")");
   }

   @Override
   public Function1<String, Unit> getShareCallback() {
      return this.shareCallback;
   }

   @Override
   public Function2<kotlinx.coroutines.CoroutineScope, List<? extends SongColumns>, Unit> getCallback() {
      return this.callback;
   }

   @Override
   public int getLimit() {
      return this.limit5;
   }
}
