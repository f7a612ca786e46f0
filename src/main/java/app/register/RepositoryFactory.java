package app.register;

import app.network.touch.ConnectivityLiveData;

import com.drareria.consumer.IrisApplication;

import j.z.c.k;

/**
 * Builds the connectivity source for the view model from the application instance.
 */
public final class RepositoryFactory extends k implements j.z.b.a {
    public static final RepositoryFactory INSTANCE = new RepositoryFactory();

    public RepositoryFactory() {
        super(0);
    }

    @Override
    public Object d() {
        return new ConnectivityLiveData(IrisApplication.getInstance());
    }
}
