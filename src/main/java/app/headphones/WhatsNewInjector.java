/*
 * Declares the inject method that WhatsNewFragmentBase casts its generated component to.
 */
package app.headphones;

import com.drareria.consumer.headphones.FirmwareUpgradeWhatsNewFragment;

public interface WhatsNewInjector {
    void inject(FirmwareUpgradeWhatsNewFragment fragment);
}
