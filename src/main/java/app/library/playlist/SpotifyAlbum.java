/*
 * Describes one album section as an immutable value. It holds a callback taking a coroutine scope
 * and a list of songs, a share callback taking a string, a title and a row limit. The constructor
 * settles the limit from the mask and hands it to LimitedSection. The getters expose the same
 * values through the labeled-item and provider interfaces, and equals, hashCode and toString cover
 * all four fields.
 */
package app.library.playlist;

import java.util.List;

import app.outline.NavArgsHelper;
import app.data.model.SongColumns;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class SpotifyAlbum extends LimitedSection implements LabeledItem, PlaylistCallbackProvider, ShareCallbackProvider {

   public final Function2<kotlinx.coroutines.CoroutineScope, List<? extends SongColumns>, Unit> callback;
   public final Function1<String, Unit> shareCallback;
   public final String name;
   public final int limit4;

   public SpotifyAlbum(Function2 callback, Function1 shareCallback, String name, int limit, int mask) {
      // bit 8 of the mask means no limit was given
      super((mask & 8) != 0 ? 0 : limit, null);
      // The field gets the same resolved limit as the superclass. Mask 8 with limit 5 stores 0,
      // and mask 0 with limit 5 stores 5.
      limit = (mask & 8) != 0 ? 0 : limit;
      // These null checks run once the superclass is built and the limit is resolved, before any
      // field is set.
      Intrinsics.checkNotNullParameter(callback, "callback");
      Intrinsics.checkNotNullParameter(shareCallback, "shareCB");
      Intrinsics.checkNotNullParameter(name, "name");
      this.callback = callback;
      this.shareCallback = shareCallback;
      this.name = name;
      this.limit4 = limit;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof SpotifyAlbum) {
            SpotifyAlbum that = (SpotifyAlbum) other;
            // Every field must match: the callbacks by their own equals, the name by string
            // equality and the limit by value.
            if (Intrinsics.areEqual(this.callback, that.callback) && Intrinsics.areEqual(this.shareCallback, that.shareCallback) && Intrinsics.areEqual(this.name, that.name) && this.limit4 == that.limit4) {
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
      int hashCode2 = (hashCode + (shareCallback != null ? shareCallback.hashCode() : 0)) * 31;
      String name = this.name;
      // Field hashes are folded with multiplier 31, each null counting as 0: ((callback*31 +
      // share)*31 + name)*31 + limit.
      return Integer.hashCode(this.limit4) + ((hashCode2 + (name != null ? name.hashCode() : 0)) * 31);
   }

   @Override
   public String toString() {
      // The opening label and the field texts are built here, and NavArgsHelper.finish receives
      // the limit and the closing parenthesis.
      StringBuilder builder = NavArgsHelper.newBuilder("SpotifyAlbum(callback=");
      builder.append(this.callback);
      builder.append(", shareCB=");
      builder.append(this.shareCallback);
      builder.append(", name=");
      builder.append(this.name);
      builder.append(", limit=");
      return NavArgsHelper.finish(builder, this.limit4, ")");
   }

   @Override
   public Function1<String, Unit> getShareCallback() {
      return this.shareCallback;
   }

   @Override
   public String getTitle() {
      return this.name;
   }

   @Override
   public Function2<kotlinx.coroutines.CoroutineScope, List<? extends SongColumns>, Unit> getCallback() {
      return this.callback;
   }

   @Override
   public int getLimit() {
      return this.limit4;
   }
}
