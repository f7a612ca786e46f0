/*
 * Holds the suspended state of the play-now queue move as a coroutine continuation. Each resume
 * stores the incoming result and re-enters AppUtils.movePlayNowAsNextInQueuePlaying with this
 * object, which carries the label and the saved fields across suspensions.
 */
package app.data.model;

import app.common.popup.AppUtils;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
        c = "com.drareria.irisplayer.db.SongDao$DefaultImpls",
        f = "SongDao.kt",
        l = {116, 117, 118},
        m = "movePlayNowAsNextInQueuePlaying"
)
public final class MovePlayNowContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    // label selects the suspension point to resume at, while savedState, savedCount and savedIndex
    // keep locals alive between suspensions.
    public Object savedState;
    public int savedCount;
    public int savedIndex;

    public final SongDao dao;

    public MovePlayNowContinuation(SongDao dao, Continuation continuation) {
        super(continuation);
        this.dao = dao;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the sign bit marks the next call as a resumption of this continuation rather
        // than a fresh call.
        this.label |= Integer.MIN_VALUE;
        return AppUtils.movePlayNowAsNextInQueuePlaying(null, 0, 0, this);
    }
}
