/*
 * Carries the suspended state of the roll-next queue step. Resuming stores the result and calls
 * AppUtils.rollNextInQueue again with this continuation, so work continues from label and the
 * saved fields.
 */
package app.data.model;

import app.common.popup.AppUtils;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
        c = "com.drareria.irisplayer.db.SongDao$DefaultImpls",
        f = "SongDao.kt",
        l = {54, 55},
        m = "rollNextInQueue"
)
public final class RollNextContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    // savedState and savedIndex hold locals across the suspension points, and dao keeps the
    // receiver for the resumed call.
    public Object savedState;
    public int savedIndex;

    public final SongDao dao;

    public RollNextContinuation(SongDao dao, Continuation continuation) {
        super(continuation);
        this.dao = dao;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return AppUtils.rollNextInQueue(null, 0, this);
    }
}
