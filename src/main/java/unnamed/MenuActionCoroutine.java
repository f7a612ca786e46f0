/*
 * Implements the Kotlin runtime's SuspendLambda protocol for a one-step coroutine whose action
 * comes from subclasses: a launch calls invoke or create, which clones the coroutine through copy
 * with the new completion, and invokeSuspend then starts the action once.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Shared body of the menu coroutines MenuActionHandler launches: each one runs its suspending
 * action from MenuActions once, on the bundle it was made with.
 */
public abstract class MenuActionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SongMenus.MenuBundle bundle;
    /**
     * 0 until the action starts, then 1; a resume after suspension finds 1 and goes straight to
     * the end.
     */
    private int label;

    protected MenuActionCoroutine(SongMenus.MenuBundle bundle, Continuation completion) {
        super(2, completion);
        this.bundle = bundle;
    }

    /** A fresh coroutine on the same bundle. */
    protected abstract MenuActionCoroutine copy(Continuation completion);

    /** Starts the action; returns its result or COROUTINE_SUSPENDED. */
    protected abstract Object run(Continuation continuation);

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) copy(completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((MenuActionCoroutine) (Continuation) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A resume carrying the action's failure rethrows it here, ending the coroutine with that
        // exception.
        ResultKt.throwOnFailure(result);
        if (label == 0) {
            label = 1;
            Object done = run(this);
            if (done == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return done;
            }
        }
        // Reached on immediate completion or on resume; the action's own result is dropped and
        // Unit is returned.
        return Unit.INSTANCE;
    }
}
