package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import n.a.i0_2;

/* compiled from: Actions.kt */
@DebugMetadata(c = "Actions$actions$10$1$1", f = "Actions.kt", l = {}, m = "invokeSuspend")
public final class Actions10Coroutine extends SuspendLambda implements Function2 {
    public i0_2 scope;
    public final Actions.ViewModelAction viewModel;

    public Actions10Coroutine(Actions.ViewModelAction viewModelAction, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModelAction;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        Intrinsics.e(completion, "completion");
        // Each call builds a fresh coroutine bound to the same viewModel action, so one instance
        // is never resumed twice.
        Actions10Coroutine coroutine = new Actions10Coroutine(this.viewModel, completion);
        coroutine.scope = (i0_2) obj;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs the body straight away. It has no suspension points, so it completes within this
        // call.
        return ((Actions10Coroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        // q5 sees the incoming result before the receiver runs. Keep it first.
        b.a.a.o0.a.q5(p1);
        this.viewModel.getReceiver().execute();
        return Unit.INSTANCE;
    }
}
