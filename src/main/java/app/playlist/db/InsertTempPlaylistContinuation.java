/*
 * Holds the suspended state of the song DAO's insertIntoTemporaryPlaylist coroutine so that it can
 * resume after it suspends.
 */
package app.playlist.db;

import app.common.popup.AppUtils;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.drareria.consumer.db.SongDao$DefaultImpls", f = "SongDao.kt", l = {272, 273}, m = "insertIntoTemporaryPlaylist")
public final class InsertTempPlaylistContinuation extends ContinuationImpl {
    public int I$0;
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public int label;
    public Object result;
    public final SongDao2 dao;

    public InsertTempPlaylistContinuation(SongDao2 songDao, Continuation continuation) {
        super(continuation);
        this.dao = songDao;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resumed value is stored and the sign bit of label is set, which marks a resumption
        // while the lower bits keep the state number.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-enters AppUtils.insertIntoTemporaryPlaylist with this object as the continuation and
        // returns whatever that call returns.
        return AppUtils.insertIntoTemporaryPlaylist(null, null, null, this);
    }
}
