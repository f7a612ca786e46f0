package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import n.a.i0_2;

/* compiled from: Actions.kt */
@DebugMetadata(c = "Actions$actions$5$1$1", f = "Actions.kt", l = {}, m = "invokeSuspend")
public final class Actions5Coroutine extends SuspendLambda implements Function2 {
    public i0_2 scope;
    public final Actions.PlayerAction player;

    public Actions5Coroutine(Actions.PlayerAction playerAction, Continuation completion) {
        super(2, completion);
        this.player = playerAction;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        Intrinsics.e(completion, "completion");
        // Each call builds a fresh coroutine bound to the same player action, so instances are
        // never shared between runs.
        Actions5Coroutine coroutine = new Actions5Coroutine(this.player, completion);
        coroutine.scope = (i0_2) obj;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs the body at once. With no suspension points, it completes within this call.
        return ((Actions5Coroutine) (Continuation) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        b.a.a.o0.a.q5(p1);
        // Source and item are read when the body runs, so they reflect the action's current
        // values.
        this.player.getReceiver().execute(this.player.getSource(), this.player.getItem());
        return Unit.INSTANCE;
    }
}
