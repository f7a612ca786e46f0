/*
 * Forwards every change of one source to CombinedBooleanLiveData.updateState and ignores the
 * changed value, because updateState rereads all four sources. Indices 0 to 3 all do the same
 * thing, and any other index throws a NullPointerException.
 */
package app.library;

public final class CombinedBooleanObserver<T> implements androidx.lifecycle.Observer {

    @Override
    public final void onChanged(Object var1) {
        switch(this.index) {
            case 0:
                CombinedBooleanLiveData.updateState(((CombinedBooleanLiveData)this.liveData));
                break;
            case 1:
                CombinedBooleanLiveData.updateState(((CombinedBooleanLiveData)this.liveData));
                break;
            case 2:
                CombinedBooleanLiveData.updateState(((CombinedBooleanLiveData)this.liveData));
                break;
            case 3:
                CombinedBooleanLiveData.updateState(((CombinedBooleanLiveData)this.liveData));
                break;
            default:
                throw null;
        }

    }

    /**
     * Must hold a CombinedBooleanLiveData, or the cast in onChanged throws.
     */
    public final Object liveData;

    public final int index;

    public CombinedBooleanObserver(int index, Object liveData) {
        this.index = index;
        this.liveData = liveData;
    }
}
