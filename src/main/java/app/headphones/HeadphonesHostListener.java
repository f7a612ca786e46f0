/*
 * Declares a single injection hook that receives a HeadphonesHostFragment instance.
 */
package app.headphones;

import com.drareria.consumer.headphones.HeadphonesHostFragment;

public interface HeadphonesHostListener {

    void inject(HeadphonesHostFragment fragment);

}
