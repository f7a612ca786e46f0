package app.account;

import app.network.touch.ConnectivityLiveData;

import com.drareria.consumer.IrisApplication;

import j.z.b.a;

public final class ClientProvider extends j.z.c.k implements a {
    public static final ClientProvider INSTANCE = new ClientProvider();

    public ClientProvider() {
        super(0);
    }

    @Override
    public Object d() {
        return new ConnectivityLiveData(IrisApplication.getInstance());
    }
}
