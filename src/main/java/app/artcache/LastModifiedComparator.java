package app.artcache;

import app.common.popup.AppUtils;

import java.io.File;
import java.util.Comparator;

/**
 * Orders File objects oldest first by modification time. Any other element type throws
 * ClassCastException.
 */
public final class LastModifiedComparator<T> implements Comparator<T> {
   @Override
   public final int compare(T first, T second) {
      // Equal timestamps compare as 0, so their order is not fixed.
      return AppUtils.compareValues(((File)first).lastModified(), ((File)second).lastModified());
   }
}
