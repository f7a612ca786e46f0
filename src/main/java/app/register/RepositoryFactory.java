/*
 * Supplies the view model's lazily created connectivity LiveData, built from the application
 * instance; each invoke returns a new ConnectivityLiveData.
 */
package app.register;

import app.network.touch.ConnectivityLiveData;

import com.drareria.consumer.IrisApplication;


public final class RepositoryFactory extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function0<Object> {
    public static final RepositoryFactory INSTANCE = new RepositoryFactory();

    public RepositoryFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new ConnectivityLiveData(IrisApplication.Companion.getInstance());
    }
}
