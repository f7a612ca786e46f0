package app.library;

import android.content.Context;

import androidx.lifecycle.LiveData;

import app.network.touch.ConnectivityLiveData;

import com.drareria.consumer.model.ErrorData;

import f0.q.s0;
import f0.q.t0;
import j.z.c.j_2;

/**
 * Unlike the playlists factory, it takes no ContentResolver or args LiveData, and all four
 * dependencies are required.
 */
public final class SongsViewModelFactory implements t0.b_2 {

    public final Context context;
    public final LiveData<Boolean> progressLiveData;
    public final ConnectivityLiveData connectivityLiveData;
    public final LiveData<ErrorData> errorLiveData;

    public SongsViewModelFactory(Context context, LiveData<Boolean> showProgressLiveData,
                                 ConnectivityLiveData connectivityLiveData, LiveData<ErrorData> errorLiveData) {
        j_2.e(context, "context");
        j_2.e(showProgressLiveData, "showProgressLiveData");
        j_2.e(connectivityLiveData, "connectivityLiveData");
        j_2.e(errorLiveData, "errorLiveData");
        this.context = context;
        this.progressLiveData = showProgressLiveData;
        this.connectivityLiveData = connectivityLiveData;
        this.errorLiveData = errorLiveData;
    }

    @Override
    public <T extends s0> T a(Class<T> modelClass) {
        j_2.e(modelClass, "modelClass");
        // Builds only SongsViewModel or a supertype request of it. Each call makes a new instance
        // that shares these LiveData objects.
        if (modelClass.isAssignableFrom(SongsViewModel.class)) {
            return (T) new SongsViewModel(this.context, this.progressLiveData, this.connectivityLiveData,
                    this.errorLiveData);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
