/*
 * Declares one inject method taking a HeadphonesSelectDeviceFragment.
 */
package app.headphones;

import com.drareria.consumer.headphones.HeadphonesSelectDeviceFragment;

public interface HeadphonesSelectDeviceInjector {
    void inject(HeadphonesSelectDeviceFragment fragment);
}
