package app.account;

import com.drareria.consumer.model.ErrorData;

import j.z.b.a;

public final class ErrorDataProvider extends j.z.c.k implements a {
    public static final ErrorDataProvider INSTANCE = new ErrorDataProvider();

    public ErrorDataProvider() {
        super(0);
    }

    @Override
    public Object d() {
        return new f0.q.h0_2<>(new ErrorData("", "", false));
    }
}
