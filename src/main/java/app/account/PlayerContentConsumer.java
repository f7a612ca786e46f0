/*
 * Receives a PlayerContentFragment to inject, in the way FragmentComponent's accept gives it the
 * shared view model.
 */
package app.account;

import com.drareria.consumer.PlayerContentFragment;

public interface PlayerContentConsumer {
    void accept(PlayerContentFragment playerContentFragment);
}
