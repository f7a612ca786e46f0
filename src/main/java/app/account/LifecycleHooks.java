/*
 * Pause and resume calls for playback, which implementers must provide as a pair.
 */
package app.account;

public interface LifecycleHooks {

    void pausePlayback();
    void resumePlayback();

}
