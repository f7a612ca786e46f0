package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

/* compiled from: Actions.kt */
@DebugMetadata(c = "Actions$actions$10$1$1", f = "Actions.kt", l = {}, m = "invokeSuspend")
public final class Actions10Coroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final SongMenus.AddUiBundle viewModel;

    public Actions10Coroutine(SongMenus.AddUiBundle viewModelAction, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModelAction;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        // Each call builds a fresh coroutine bound to the same viewModel action, so one instance
        // is never resumed twice.
        Actions10Coroutine coroutine = new Actions10Coroutine(this.viewModel, completion);
        coroutine.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs the body straight away. It has no suspension points, so it completes within this
        // call.
        return ((Actions10Coroutine) (Continuation) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        // throwOnFailure sees the incoming result before the receiver runs. Keep it first.
        kotlin.ResultKt.throwOnFailure(p1);
        this.viewModel.addUICallback().invoke();
        return Unit.INSTANCE;
    }
}
