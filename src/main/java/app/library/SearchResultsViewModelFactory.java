package app.library;

import android.content.Context;

import androidx.lifecycle.LiveData;

import app.network.touch.ConnectivityLiveData;

import com.drareria.consumer.model.ErrorData;

/**
 * Builds only EditablePlaylistViewModel, handing each instance this factory's context, the three
 * LiveData and coroutineScope.
 */
public final class SearchResultsViewModelFactory implements f0.q.t0.b_2 {
    public final Context context;
    public final LiveData<Boolean> showProgressLiveData;
    public final ConnectivityLiveData connectivityLiveData;
    public final LiveData<ErrorData> errorLiveData;
    public final n.a.i0_2 coroutineScope;

    public SearchResultsViewModelFactory(Context context, LiveData<Boolean> showProgressLiveData, ConnectivityLiveData connectivityLiveData, LiveData<ErrorData> errorLiveData, n.a.i0_2 coroutineScope) {
        j.z.c.j_2.e(context, "context");
        j.z.c.j_2.e(showProgressLiveData, "showProgressLiveData");
        j.z.c.j_2.e(connectivityLiveData, "connectivityLiveData");
        j.z.c.j_2.e(errorLiveData, "errorLiveData");
        j.z.c.j_2.e(coroutineScope, "coroutineScope");
        this.context = context;
        this.showProgressLiveData = showProgressLiveData;
        this.connectivityLiveData = connectivityLiveData;
        this.errorLiveData = errorLiveData;
        this.coroutineScope = coroutineScope;
    }

    @Override
    public <T extends f0.q.s0> T a(Class<T> modelClass) {
        j.z.c.j_2.e(modelClass, "modelClass");
        // Passes for EditablePlaylistViewModel or any of its supertypes. Any other class throws
        // IllegalArgumentException.
        if (modelClass.isAssignableFrom(EditablePlaylistViewModel.class)) {
            return (T) new EditablePlaylistViewModel(this.context, this.showProgressLiveData, this.connectivityLiveData, this.errorLiveData, this.coroutineScope);
        } else {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }

}
