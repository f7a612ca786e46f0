package app.account;

import android.app.Application;

import com.drareria.consumer.IrisApplication;

import g0.a.a.c.c.c;
import g0.a.b.b_2;

public abstract class BaseApplication extends Application implements b_2 {

    public final c componentManager =
            new c(
                    new g0.a.a.c.c.d() {

                    });

    @Override
    public final Object k() {
        return componentManager.k();
    }

    @Override
    public void onCreate() {
        ((ApplicationInjector) k()).injectApplication((IrisApplication) this);
        super.onCreate();
    }


}
