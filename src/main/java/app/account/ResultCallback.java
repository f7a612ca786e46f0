package app.account;

/**
 * Single-method callback that delivers two strings and a boolean together.
 */
public interface ResultCallback {
    void onResult(String first, String second, boolean flag);
}
