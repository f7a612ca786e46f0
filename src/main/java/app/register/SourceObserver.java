package app.register;

import f0.q.i0_2;

/**
 * Observer that forwards any change to updateEnabled. Only indices 0 and 1 are valid; any other
 * index throws NullPointerException through throw null.
 */
public final class SourceObserver<T> implements i0_2 {
    public final int index;
    public final Object owner;

    @Override
    public final void a(Object t) {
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
