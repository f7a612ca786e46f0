/*
 * Holds the suspended state of the overload of insertIntoTemporaryPlaylist that takes an extra int
 * argument, so the coroutine can resume where it stopped.
 */
package app.playlist.db;

import app.common.popup.AppUtils;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.drareria.consumer.db.SongDao$DefaultImpls", f = "SongDao.kt", l = {283, 284, 285}, m = "insertIntoTemporaryPlaylist")
public final class InsertTempPlaylistIndexedContinuation extends ContinuationImpl {
    public int I$0;
    public int I$1;
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public Object L$3;
    public int label;
    public Object result;
    public final SongDao2 dao;

    public InsertTempPlaylistIndexedContinuation(SongDao2 songDao, Continuation continuation) {
        super(continuation);
        this.dao = songDao;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Setting the sign bit of label while keeping its lower bits marks this call as a
        // resumption, and result carries the value it resumes with.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-enters the indexed AppUtils overload with this object as its continuation.
        return AppUtils.insertIntoTemporaryPlaylist(null, null, 0, null, this);
    }
}
