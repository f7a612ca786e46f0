/*
 * Declares a single injection hook that receives a HeadphonesRenameFragment instance.
 */
package app.headphones;

import com.drareria.consumer.headphones.HeadphonesRenameFragment;

public interface HeadphonesRenameListener {

    void inject(HeadphonesRenameFragment fragment);

}
