/*
 * Forwards any change of either source to PermissionStateLiveData.updateState, which rereads both
 * values, so the changed value is ignored. Indices 0 and 1 behave alike, and any other index
 * throws a NullPointerException.
 */
package app.library;

public final class PermissionObserver<T> implements androidx.lifecycle.Observer {

    @Override
    public final void onChanged(Object var1) {
        PermissionStateLiveData temp;
        switch(this.index) {
            case 0:
                temp = (PermissionStateLiveData)liveData;
                PermissionStateLiveData.updateState(temp);
                break;
            case 1:
                temp = (PermissionStateLiveData)liveData;
                PermissionStateLiveData.updateState(temp);
                break;
            default:
                throw null;
        }

    }

    public final Object liveData;

    public final int index;

    public PermissionObserver(int index, Object liveData) {
        this.index = index;
        this.liveData = liveData;
    }
}
