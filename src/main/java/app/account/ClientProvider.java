/*
 * Initializer handed to a Kotlin lazy delegate; each invoke builds a new ConnectivityLiveData over
 * the application instance, so reuse comes only from the Lazy that holds the result.
 */
package app.account;

import app.network.touch.ConnectivityLiveData;

import com.drareria.consumer.IrisApplication;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ClientProvider extends Lambda<Object> implements Function0<Object> {
    public static final ClientProvider INSTANCE = new ClientProvider();

    public ClientProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new ConnectivityLiveData(IrisApplication.getInstance());
    }
}
