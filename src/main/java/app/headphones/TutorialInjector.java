/*
 * Declares one inject method taking a HeadphonesTutorialFragment.
 */
package app.headphones;

import com.drareria.consumer.headphones.HeadphonesTutorialFragment;

public interface TutorialInjector {
    void inject(HeadphonesTutorialFragment fragment);
}
