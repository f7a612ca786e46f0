package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

/* compiled from: Actions.kt */
@DebugMetadata(c = "Actions$actions$12$1$1", f = "Actions.kt", l = {}, m = "invokeSuspend")
public final class Actions12Coroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final SongMenus.EditBundle sheet;

    public Actions12Coroutine(SongMenus.EditBundle sheetAction, Continuation completion) {
        super(2, completion);
        this.sheet = sheetAction;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        // Each call builds a fresh coroutine bound to the same sheet action, so instances are
        // never shared between runs.
        Actions12Coroutine coroutine = new Actions12Coroutine(this.sheet, completion);
        coroutine.scope = (CoroutineScope) obj;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs the body at once. There are no suspension points, so it completes within this call.
        return ((Actions12Coroutine) (Continuation) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        // throwOnFailure sees the incoming result before the receiver runs.
        kotlin.ResultKt.throwOnFailure(p1);
        this.sheet.editCallback().invoke();
        return Unit.INSTANCE;
    }
}
