/*
 * Forwards changes of a Boolean source to SubmitEnabledLiveData.updateEnabled. The received value
 * is ignored, because updateEnabled rereads every source from the view model.
 */
package app.register;

import androidx.lifecycle.Observer;

public final class SourceObserver<T> implements Observer<T> {
    /**
     * Index 0 (email flag) and index 1 (promo flag) both lead to the same recompute.
     */
    public final int index;
    public final Object owner;

    @Override
    public final void onChanged(T t) {
        switch (this.index) {
            case 0:
                Boolean bool = (Boolean) t;
                SubmitEnabledLiveData.updateEnabled((SubmitEnabledLiveData) this.owner);
                return;
            case 1:
                Boolean bool2 = (Boolean) t;
                SubmitEnabledLiveData.updateEnabled((SubmitEnabledLiveData) this.owner);
                return;
            default:
                throw null;
        }
    }

    public SourceObserver(int i, Object obj) {
        this.index = i;
        this.owner = obj;
    }
}
