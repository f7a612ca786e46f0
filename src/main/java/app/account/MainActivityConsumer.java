/*
 * Receives a MainActivity to inject, in the way ActivityViewModelComponent's accept gives it the
 * shared view model.
 */
package app.account;

import com.drareria.consumer.MainActivity;

public interface MainActivityConsumer {
    void accept(MainActivity mainActivity);
}
