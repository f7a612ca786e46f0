package app.library.playlist;

import java.util.List;

import app.data.model.SongColumns;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import n.a.i0_2;

/**
 * Interface to provide a block of code which can accept a [List] of [SongColumns].
 * */
public interface PlaylistCallbackProvider {
  /**
   * The returned block takes an i0_2 value and a song list.
   */
  Function2<i0_2, List<? extends SongColumns>, Unit> getCallback();
}
