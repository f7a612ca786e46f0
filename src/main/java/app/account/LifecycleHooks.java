package app.account;

/**
 * Implementers receive pause and resume without arguments or results.
 */
public interface LifecycleHooks {

    public abstract void onPause();
    public abstract void onResume();

}
