/*
 * Creates the error-state LiveData for RegisterViewModel on first access. It starts from a
 * placeholder ErrorData with its flag false, so observers see a non-null value at once.
 */
package app.register;

import com.drareria.consumer.model.ErrorData;

import androidx.lifecycle.MutableLiveData;


public final class ErrorStateFactory extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function0<Object> {
    public static final ErrorStateFactory INSTANCE = new ErrorStateFactory();

    public ErrorStateFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new MutableLiveData<>(new ErrorData("", "", false));
    }
}
