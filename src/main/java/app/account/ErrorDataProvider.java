package app.account;

import com.drareria.consumer.model.ErrorData;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Lazy initializer for MainViewModel's error data; it starts with an ErrorData of empty strings
 * and a false flag, so observers first see a value with no message to show.
 */
public final class ErrorDataProvider extends Lambda<Object> implements Function0<Object> {
    public static final ErrorDataProvider INSTANCE = new ErrorDataProvider();

    public ErrorDataProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new MutableLiveData<>(new ErrorData("", "", false));
    }
}
