/*
 * Describes a horizontal track section by whether its text is white and how many rows it allows.
 * The limit goes straight to LimitedSection and is also kept for getLimit, and both fields decide
 * equality, hashing and text.
 */
package app.library.playlist;

import app.outline.NavArgsHelper;

public final class TracksHorizontal extends LimitedSection {
   public final boolean isTextWhite;
   public final int limit8;

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof TracksHorizontal) {
            TracksHorizontal that = (TracksHorizontal) other;
            if (this.isTextWhite == that.isTextWhite && this.limit8 == that.limit8) {
               return true;
            }
         }
         return false;
      }
      return true;
   }

   @Override
   public int hashCode() {
      boolean textWhite = this.isTextWhite;
      // A white section adds 31 to the limit, so true with limit 5 hashes to 36 and false with
      // limit 5 hashes to 5.
      return Integer.hashCode(this.limit8) + ((textWhite ? 1 : 0) * 31);
   }

   @Override
   public String toString() {
      StringBuilder builder = NavArgsHelper.newBuilder("TracksHorizontal(isTextwhite=");
      builder.append(this.isTextWhite);
      builder.append(", limit=");
      return NavArgsHelper.finish(builder, this.limit8, ")");
   }

   public TracksHorizontal(boolean isTextWhite, int limit) {
      super(limit, null);
      this.isTextWhite = isTextWhite;
      this.limit8 = limit;
   }

   @Override
   public int getLimit() {
      return this.limit8;
   }
}
