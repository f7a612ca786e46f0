/*
 * Declares one inject method taking a HeadphonesStandbyTimerFragment.
 */
package app.headphones;

import com.drareria.consumer.headphones.HeadphonesStandbyTimerFragment;

public interface StandbyTimerInjector {
    void inject(HeadphonesStandbyTimerFragment fragment);
}
