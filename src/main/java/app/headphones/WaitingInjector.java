/*
 * Declares one inject method taking a HeadphonesWaitingFragment.
 */
package app.headphones;

import com.drareria.consumer.headphones.HeadphonesWaitingFragment;

public interface WaitingInjector {
    void inject(HeadphonesWaitingFragment fragment);
}
