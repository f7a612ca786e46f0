package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

/* compiled from: Actions.kt */
@DebugMetadata(c = "Actions$actions$11$1$1", f = "Actions.kt", l = {}, m = "invokeSuspend")
public final class Actions11Coroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final SongMenus.SkipToSongBundle queue;

    public Actions11Coroutine(SongMenus.SkipToSongBundle queueAction, Continuation completion) {
        super(2, completion);
        this.queue = queueAction;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        // Each call builds a fresh coroutine bound to the same queue action, so instances are
        // never shared between runs.
        Actions11Coroutine coroutine = new Actions11Coroutine(this.queue, completion);
        coroutine.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs the body at once. With no suspension points, it completes within this call.
        return ((Actions11Coroutine) (Continuation) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        kotlin.ResultKt.throwOnFailure(p1);
        // Source and song id are read when the body runs, not when it is created. A null song
        // throws here.
        this.queue.playerViewModel().setCurrentSong(this.queue.index(), this.queue.song().getSong_id());
        return Unit.INSTANCE;
    }
}
