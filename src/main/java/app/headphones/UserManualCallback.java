/*
 * Declares a single injection hook that receives an IrisLevelsFragment instance.
 */
package app.headphones;

public interface UserManualCallback {

    void inject(IrisLevelsFragment fragment);

}
