/*
 * Adapts a TextWatcher to a one-argument Kotlin function that receives the text as a String after
 * each edit; the other two callbacks only null-check their argument.
 */
package app.register;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class TextChangeWatcher implements TextWatcher {
    public final Function1 listener;

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        Intrinsics.checkNotNullParameter(charSequence, "s");
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        Intrinsics.checkNotNullParameter(charSequence, "s");
    }

    public TextChangeWatcher(Function1 lVar) {
        this.listener = lVar;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // String.valueOf turns a null Editable into the text "null" instead of throwing.
        this.listener.invoke(String.valueOf(editable));
    }
}
