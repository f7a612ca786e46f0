package app.headphones;

import com.drareria.consumer.headphones.HeadphonesDeviceConnectionsFragment;

/**
 * The device connections base class casts its component to this and injects through it.
 */
public interface DeviceConnectionsInjector {
    void inject(HeadphonesDeviceConnectionsFragment fragment);
}
