/*
 * Kotlin suspend lambda that, when run for a MainActivity, registers a DestinationChangedListener
 * on that activity's NavController and finishes without suspending. create makes a fresh instance
 * carrying the same activity plus the scope argument, and invoke runs that instance. The listener
 * reads the activity back through the coroutine instance it is given.
 */
package app.account;

import androidx.navigation.NavController;

import app.common.popup.AppUtils;

import com.drareria.consumer.MainActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class InitialisationCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public CoroutineScope scope;
    public final MainActivity activity;

    public InitialisationCoroutine(MainActivity mainActivity, Continuation completion) {
        // Arity 2: the scope value and the completion continuation.
        super(2, completion);
        activity = mainActivity;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        InitialisationCoroutine initialisationCoroutine = new InitialisationCoroutine(activity, completion);
        initialisationCoroutine.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) initialisationCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((InitialisationCoroutine) (Continuation) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown here, before any listener is added.
        kotlin.ResultKt.throwOnFailure(result);

        // Navigation destination listener
        NavController navController = MainActivity.getNavController(activity);
        // Each run adds another listener; nothing here removes them.
        navController.addOnDestinationChangedListener(new DestinationChangedListener(this));
        return Unit.INSTANCE;
    }
}
