/*
 * Declares the inject method that AddOrBuyFragmentBase casts its generated component to.
 */
package app.headphones;

import com.drareria.consumer.headphones.HeadphonesAddOrBuyFragment;

public interface AddOrBuyInjector {
    void inject(HeadphonesAddOrBuyFragment fragment);
}
