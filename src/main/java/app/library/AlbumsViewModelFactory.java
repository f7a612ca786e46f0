package app.library;

import android.content.Context;

import androidx.lifecycle.LiveData;

import app.network.touch.ConnectivityLiveData;

import com.drareria.consumer.model.ErrorData;

/**
 * Creates AlbumsViewModel instances that share this factory's five dependencies.
 */
public final class AlbumsViewModelFactory implements f0.q.t0.b_2 {
    public final Context context;
    public final ConnectivityLiveData connectivity;
    public final LiveData<ErrorData> errorData;
    public final LiveData<String[]> searchTerms;
    public final LiveData<Boolean> showProgress;

    public AlbumsViewModelFactory(Context context2, LiveData<Boolean> liveData, ConnectivityLiveData connectivityLiveData, LiveData<ErrorData> liveData2, LiveData<String[]> liveData3) {
        // searchTerms is not checked and may be null.
        j.z.c.j_2.e(context2, "context");
        j.z.c.j_2.e(liveData, "showProgressLiveData");
        j.z.c.j_2.e(connectivityLiveData, "connectivityLiveData");
        j.z.c.j_2.e(liveData2, "errorLiveData");
        this.context = context2;
        this.showProgress = liveData;
        this.connectivity = connectivityLiveData;
        this.errorData = liveData2;
        this.searchTerms = liveData3;
    }

    @Override // f0.q.t0.b_2
    public <T extends f0.q.s0> T a(Class<T> cls) {
        j.z.c.j_2.e(cls, "modelClass");
        // isAssignableFrom also accepts supertypes of AlbumsViewModel; any unrelated class ends in
        // IllegalArgumentException. Each call returns a new instance.
        if (cls.isAssignableFrom(AlbumsViewModel.class)) {
            return (T) new AlbumsViewModel(this.context, this.showProgress, this.connectivity, this.errorData, this.searchTerms);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
