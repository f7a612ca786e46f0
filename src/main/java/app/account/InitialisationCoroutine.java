package app.account;

import androidx.navigation.NavController;

import app.common.popup.AppUtils;

import com.drareria.consumer.MainActivity;

import j.z.c.j_2;

@j.w.j.a.e_2(c = "com.drareria.consumer.MainActivity$initialisation$1", f = "MainActivity.kt", l = {}, m = "invokeSuspend")
public final class InitialisationCoroutine extends j.w.j.a.h implements j.z.b.p {

    public n.a.i0_2 scope;
    public final MainActivity activity;

    public InitialisationCoroutine(MainActivity mainActivity, j.w.d completion) {
        super(2, completion);
        activity = mainActivity;
    }

    @Override
    public final j.w.d<j.s> b(Object value, j.w.d<?> completion) {
        j_2.e(completion, "completion");
        // Each call builds a fresh instance that shares only the activity, and gives it the passed
        // scope.
        InitialisationCoroutine initialisationCoroutine = new InitialisationCoroutine(activity, completion);
        initialisationCoroutine.scope = (n.a.i0_2) value;
        return (j.w.d<j.s>) (j.w.d) initialisationCoroutine;
    }

    @Override
    public final Object k(Object obj, Object obj2) {
        // This builds a new instance and runs it at once with the unit value as input.
        return ((InitialisationCoroutine) (j.w.d) b(obj, (j.w.d) obj2)).m(j.s.a);
    }

    @Override
    public final Object m(Object result) {
        // A failed result is rethrown here, before any listener is registered.
        AppUtils.throwOnFailure(result);

        // Navigation destination listener
        NavController navController = MainActivity.getNavController(activity);
        // Every run adds one more listener, and nothing here removes it.
        navController.a(new DestinationChangedListener(this));
        return j.s.a;
    }
}
