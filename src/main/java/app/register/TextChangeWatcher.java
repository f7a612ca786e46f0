package app.register;

import android.text.Editable;
import android.text.TextWatcher;

import j.z.b.l;
import j.z.c.j_2;

/**
 * Forwards only the final text of each edit to the listener; the other two callbacks do nothing.
 */
public final class TextChangeWatcher implements TextWatcher {
    public final l listener;

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        j_2.e(charSequence, "s");
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        j_2.e(charSequence, "s");
    }

    public TextChangeWatcher(l lVar) {
        this.listener = lVar;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // String.valueOf on a null Editable passes the four-character string "null", not null.
        this.listener.l(String.valueOf(editable));
    }
}
