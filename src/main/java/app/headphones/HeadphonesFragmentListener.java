/*
 * Declares a single injection hook that receives a HeadphonesFragment instance.
 */
package app.headphones;

import com.drareria.consumer.headphones.HeadphonesFragment;

public interface HeadphonesFragmentListener {

    void inject(HeadphonesFragment fragment);

}
