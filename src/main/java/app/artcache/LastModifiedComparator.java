/*
 * Orders files oldest first by last-modified time; each value is cast to File, so only files can
 * be sorted with it.
 */
package app.artcache;

import kotlin.comparisons.ComparisonsKt;

import java.io.File;
import java.util.Comparator;

public final class LastModifiedComparator<T> implements Comparator<T> {
   @Override
   public final int compare(T first, T second) {
      return ComparisonsKt.compareValues(((File)first).lastModified(), ((File)second).lastModified());
   }
}
