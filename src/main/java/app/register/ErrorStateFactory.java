package app.register;

import com.drareria.consumer.model.ErrorData;

import f0.q.h0_2;

import j.z.c.k;

/**
 * Builds the error-state holder, seeded with an ErrorData whose flag is false.
 */
public final class ErrorStateFactory extends k implements j.z.b.a {
    public static final ErrorStateFactory INSTANCE = new ErrorStateFactory();

    public ErrorStateFactory() {
        super(0);
    }

    @Override
    public Object d() {
        return new h0_2<>(new ErrorData("", "", false));
    }
}
