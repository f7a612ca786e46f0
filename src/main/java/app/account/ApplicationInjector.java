/*
 * Single callback that receives the IrisApplication instance; BaseApplication calls it from its
 * onCreate.
 */
package app.account;

import com.drareria.consumer.IrisApplication;

public interface ApplicationInjector {
    void injectApplication(IrisApplication irisApplication);
}
