package app.library.playlist;

import java.util.List;

import app.data.model.SongColumns;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Interface to provide a block of code which can accept a [List] of [SongColumns].
 * */
public interface PlaylistCallbackProvider {
  /**
   * The returned block takes an CoroutineScope value and a song list.
   */
  Function2<CoroutineScope, List<? extends SongColumns>, Unit> getCallback();
}
