/*
 * Declares one inject method taking a HeadphonesSettingsFragment.
 */
package app.headphones;

import com.drareria.consumer.headphones.HeadphonesSettingsFragment;

public interface HeadphonesSettingsInjector {
    void inject(HeadphonesSettingsFragment fragment);
}
