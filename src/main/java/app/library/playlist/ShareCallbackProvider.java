package app.library.playlist;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Interface to provide a block of code which can accept a string value. */
public interface ShareCallbackProvider {
  /**
   * Returns a block that takes one string; UserPlaylistOption returns its share callback.
   */
  Function1<String, Unit> getShareCallback();
}
