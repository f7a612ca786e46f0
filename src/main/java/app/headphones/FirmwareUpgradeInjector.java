/*
 * Declares the inject method that FirmwareUpgradeFragmentBase casts its generated component to.
 */
package app.headphones;

import com.drareria.consumer.headphones.FirmwareUpgradeFragment;

public interface FirmwareUpgradeInjector {
    void inject(FirmwareUpgradeFragment fragment);
}
