package app.library;

import android.content.Context;

import androidx.lifecycle.LiveData;

import app.network.touch.ConnectivityLiveData;
import com.drareria.consumer.model.ErrorData;

/**
 * Supplies a SongListViewModel with a Context and four LiveData sources held by the factory. All
 * three constructors end in the five-argument one, and the four- and six-argument forms pass null
 * for names. create hands the stored values over unchanged and rejects any other class.
 */
public final class ProgressErrorViewModelFactory implements androidx.lifecycle.ViewModelProvider.Factory {

    public final Context context;
    public final LiveData<Boolean> showProgress;
    public final ConnectivityLiveData connectivity;
    public final LiveData<ErrorData> error;
    /**
     * May be null, and is always null for factories built through the four- or six-argument
     * constructors.
     */
    public final LiveData<String[]> names;

    public ProgressErrorViewModelFactory(Context context, LiveData<Boolean> showProgressLiveData, ConnectivityLiveData connectivityLiveData, LiveData<ErrorData> errorLiveData, LiveData<String[]> names) {
        this.context = context;
        this.showProgress = showProgressLiveData;
        this.connectivity = connectivityLiveData;
        this.error = errorLiveData;
        this.names = names;
    }

    public ProgressErrorViewModelFactory(Context context, LiveData showProgressLiveData, ConnectivityLiveData connectivityLiveData, LiveData errorLiveData, LiveData names, int defaultParam) {
        this(context, showProgressLiveData, connectivityLiveData, errorLiveData, null);
        // default-argument mask; the names argument always falls back to null
        int defaultMask = defaultParam & 0x10;
    }

    @Override
    public <T extends androidx.lifecycle.ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom also accepts supertypes of SongListViewModel, such as ViewModel. Any
        // other class throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(SongListViewModel.class)) {
            // Each call builds a new view model from the same stored LiveData references.
            return (T) new SongListViewModel(this.context, this.showProgress, this.connectivity, this.error, this.names);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }

    /** The screens' form: no names LiveData (the list then has no search terms to follow). */
    public ProgressErrorViewModelFactory(Context context, LiveData<Boolean> showProgressLiveData, ConnectivityLiveData connectivityLiveData, LiveData<ErrorData> errorLiveData) {
        this(context, showProgressLiveData, connectivityLiveData, errorLiveData, null);
    }
}
