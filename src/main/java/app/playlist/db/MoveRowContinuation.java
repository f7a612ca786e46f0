/*
 * Holds the suspended state of the song DAO's moveRow coroutine so that it can continue after each
 * suspension point.
 */
package app.playlist.db;

import app.common.popup.AppUtils;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.drareria.consumer.db.SongDao$DefaultImpls", f = "SongDao.kt", l = {229, 232, 233, 234, 236, 237, 238}, m = "moveRow")
public final class MoveRowContinuation extends ContinuationImpl {
    public int I$0;
    public int I$1;
    public int I$2;
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public Object L$3;
    public Object L$4;
    public Object L$5;
    public int label;
    public Object result;
    public final SongDao2 dao;

    public MoveRowContinuation(SongDao2 songDao, Continuation continuation) {
        super(continuation);
        this.dao = songDao;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resumed value goes into result, and the sign bit of label flags a resumption without
        // disturbing the state number in the lower bits.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Calls back into AppUtils.moveRow with this continuation and passes its return value
        // straight through.
        return AppUtils.moveRow(null, null, 0, 0, 0, this);
    }
}
