/*
 * Presents the user's playlists in a dialog and reports the user's choice to a PlChooserCallback.
 * onCreate fetches the activity-scoped MainViewModel and builds an activity-scoped SongsViewModel
 * from its progress, connectivity and error LiveData. onCreateView then starts the playlist load,
 * and onViewCreated observes the resulting list and wires a RecyclerView whose adapter calls back
 * into onPlaylistSelected. onActivityCreated captures and styles the dialog window, and
 * onDestroyView undoes its window flag and empties the view cache. libraryViewModel must be set by
 * onCreate before the view callbacks run, and dialogWindow must be set by onActivityCreated before
 * onDestroyView reads it.
 */
package app.library;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.MainViewModel;
import app.library.playlist.PlaylistMenuAdapter;
import app.library.playlist.PlaylistSelectedCallback;
import app.network.touch.ConnectivityLiveData;

import com.drareria.consumer.model.ErrorData;
import com.drareria.consumer.model.Playlists;

import java.util.HashMap;

/**
 * Lists the user's playlists. A pick is reported as an int id, and a create request through
 * PlChooserCallback; each is followed by dismiss().
 */
public final class PlChooserDialogFragment extends androidx.fragment.app.DialogFragment implements PlaylistSelectedCallback {
    public final String tag;
    /**
     * Null only when the fragment manager used the no-argument constructor; onCreate dismisses the
     * dialog in that case.
     */
    public final PlChooserCallback callback;
    /**
     * Assigned in onActivityCreated; onDestroyView throws an uninitialized-property exception if
     * it runs while this is still null.
     */
    public Window dialogWindow;
    public MainViewModel mainViewModel;
    /**
     * Activity-scoped SongsViewModel assigned in onCreate; onCreateView and onViewCreated both
     * require it and throw if it is still null.
     */
    public SongsViewModel libraryViewModel;

    public PlChooserDialogFragment(PlChooserCallback callback) {
        // Rejects a null callback by throwing, so an instance built through this constructor
        // always has one.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "callback");
        this.callback = callback;
        this.tag = "PlChooserDialogFragment";
    }

    /** The fragment manager recreates the dialog through this after a rotation or a process restore. */
    public PlChooserDialogFragment() {
        this.callback = null;
        this.tag = "PlChooserDialogFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(inflater, "inflater");
        
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(com.drareria.consumer.R.layout.playlist_chooser_dialog_layout, container, false);
        // onCreate runs before onCreateView and assigns libraryViewModel, so this check passes in
        // the normal lifecycle. The load started below delivers its result through
        // getUserPlaylistList, which onViewCreated observes.
        SongsViewModel svm = libraryViewModel;
        if (svm == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("irisLibraryViewModel");
            throw null;
        }
        // called with the first argument left at its default (mask 1)
        svm.loadUserPlaylists(null);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated dialog has lost its callback, so it goes away.
        if (callback == null) dismiss();

        // Setup continues even after the dismiss() above, so both view model fields are filled
        // either way.
        androidx.fragment.app.FragmentActivity activity = requireActivity();
        // The provider is keyed on the activity, so every fragment of the same activity gets the
        // same MainViewModel instance.
        MainViewModel viewModel = new androidx.lifecycle.ViewModelProvider(activity).get(MainViewModel.class);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(viewModel, "requireActivity()?.run {\u2026el::class.java]\n        }");
        mainViewModel = viewModel;
        androidx.fragment.app.FragmentActivity ownerActivity = requireActivity();
        Context context = requireContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        MainViewModel progressSource = mainViewModel;
        if (progressSource == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
            throw null;
        }
        // The progress, connectivity and error LiveData are taken from the shared MainViewModel
        // and handed to the SongsViewModel factory below.
        androidx.lifecycle.MutableLiveData<Boolean> progressLiveData = progressSource.getShowProgress();
        MainViewModel connectivitySource = mainViewModel;
        if (connectivitySource == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
            throw null;
        }
        ConnectivityLiveData connectivityLiveData = connectivitySource.getRepository();
        MainViewModel errorSource = mainViewModel;
        if (errorSource == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mainViewModel");
            throw null;
        }
        androidx.lifecycle.MutableLiveData<ErrorData> errorLiveData = errorSource.getErrorData();
        // Also activity-scoped. The factory is used only when the activity's store holds no
        // SongsViewModel yet; otherwise the existing instance is returned and these LiveData
        // arguments go unused.
        SongsViewModel songViewModel = new androidx.lifecycle.ViewModelProvider(ownerActivity, new SongsViewModelFactory(context, progressLiveData, connectivityLiveData, errorLiveData)).get(SongsViewModel.class);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(songViewModel, "requireActivity()?.run {\u2026el::class.java)\n        }");
        this.libraryViewModel = songViewModel ;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        SongsViewModel svm = libraryViewModel;
        if (svm == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("irisLibraryViewModel");
            throw null;
        }
        // Observing with the view lifecycle owner detaches the observer when the view is
        // destroyed, so a reopened dialog does not stack observers on the shared list.
        svm.getUserPlaylistList().observe(getViewLifecycleOwner(), new PlaylistEditMenuObserver(this));

        // getView() is already set when onViewCreated runs, so this first lookup searches the view
        // and stores the result in viewCache.
        RecyclerView listView = (RecyclerView) findCachedView(com.drareria.consumer.R.id.pl_menu_list);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(listView, "pl_menu_list");
        // The second argument is the orientation, and false turns off reversed layout.
        listView.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        Context adapterContext = requireContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(adapterContext, "requireContext()");
        // Passing this as the PlaylistSelectedCallback routes a tapped row to onPlaylistSelected.
        PlaylistMenuAdapter playlistAdapter = new PlaylistMenuAdapter(adapterContext, this);
        // Same id as the lookup above, so this call is answered from viewCache.
        RecyclerView listView2 = (RecyclerView) findCachedView(com.drareria.consumer.R.id.pl_menu_list);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(listView2, "pl_menu_list");
        listView2.setAdapter(playlistAdapter);
        ((TextView) findCachedView(com.drareria.consumer.R.id.chooser_create_pl_label)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The caller is told before dismiss() runs, the same order as in onPlaylistSelected.
                callback.onCreatePlaylistRequested();
                dismiss();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Flag 2 cleared here is the one onActivityCreated adds. The window must have been
        // captured there first, or this throws.
        super.onDestroyView();
        Window window = this.dialogWindow;
        if (window == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dialogWindow");
            throw null;
        }
        window.clearFlags(2);
        // The cached views belong to the hierarchy being destroyed. Clearing them makes the next
        // onViewCreated search the new view instead of returning stale ones.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If the dialog is null or has no window, this method does not get past the null checks below.
        Dialog dialog = getDialog();
        Window window;
        if (dialog != null) {
            window = dialog.getWindow();
        } else {
            window = null;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNull(window);
        // Kept in a field so that onDestroyView can reach the same window later.
        this.dialogWindow = window;
        if (window == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dialogWindow");
            throw null;
        }
        if (window != null) {
            // Each block below reads dialogWindow again and changes either the window or the
            // LayoutParams object that getAttributes returns.
            window.setLayout(-2, -2);
        }
        window = this.dialogWindow;
        if (window == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dialogWindow");
            throw null;
        }
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (params != null) {
                // The weights, 0.45 horizontal here and 0.8 vertical below, are written into that
                // same attributes object.
                params.horizontalWeight = 0.45F;
            }
        }

        window = this.dialogWindow;
        WindowManager.LayoutParams attributes;
        if (window == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dialogWindow");
            throw null;
        }
        if (window != null) {
            attributes = window.getAttributes();
            if (attributes != null) {
                attributes.verticalWeight = 0.8F;
            }
        }

        window = this.dialogWindow;
        if (window == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dialogWindow");
            throw null;
        }
        if (window != null) {
            attributes = window.getAttributes();
            if (attributes != null) {
                attributes.gravity = 17;
            }
        }

        window = this.dialogWindow;
        if (window == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dialogWindow");
            throw null;
        }
        if (window != null) {
            attributes = window.getAttributes();
            if (attributes != null) {
                // The window's enter and exit animations come from the DialogAnimation style.
                attributes.windowAnimations = com.drareria.consumer.R.style.DialogAnimation;
            }
        }

        window = this.dialogWindow;
        if (window == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dialogWindow");
            throw null;
        }
        if (window != null) {
            // Paired with clearFlags(2) in onDestroyView.
            window.addFlags(2);
        }
        window = this.dialogWindow;
        if (window == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dialogWindow");
            throw null;
        }
        if (window != null) {
            Context context = requireContext();
            // The drawable replaces the dialog's default window background.
            window.setBackgroundDrawable(context.getDrawable( com.drareria.consumer.R.drawable.white_top_border_round_8radius_bg));
        }
        window = this.dialogWindow;
        if (window == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dialogWindow");
            throw null;
        }
        if (window != null) {
            // Sets how strongly the area behind the dialog is dimmed, on the 0 to 1 scale that
            // setDimAmount uses.
            window.setDimAmount(0.8F);
        }

    }

    /**
     * Lookup cache keyed by resource id. the fragment view is searched only on a miss.
     */
    public HashMap viewCache;
    /**
     * Resolves a view by resource id. It creates the map on first use, returns a cached hit, and
     * otherwise searches the fragment view and stores what it finds. A null findViewById result is
     * stored too, but a null entry reads as a miss, so that id is searched again on every call.
     * The int id is boxed to an Integer key.
     */
    public View findCachedView(int resId)
    {
        if (viewCache == null)
        {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(resId);
        View rootView;
        if (view == null) {
            rootView = getView();
            // Returns null without caching anything when the fragment view is null.
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(resId);
            viewCache.put(resId, view);
        }

        return view;
    }

    @Override
    public void onPlaylistSelected(Playlists playlistItem)
    {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playlistItem, "playlistItem");
        playlistItem.getName();
        // Integer.parseInt throws NumberFormatException for an id that is not a decimal int. For
        // example, "12a" throws and dismiss() is then not reached, while "12" passes 12.
        callback.onPlaylistChosen(Integer.parseInt(playlistItem.getId()));
        dismiss();
    }

    /**
     * Each method is called once per user action, right before dismiss().
     */
    public interface PlChooserCallback {
        /**
         * Receives the playlist id that onPlaylistSelected has already converted from its string
         * form.
         */
        void onPlaylistChosen(int selectedPlaylistId);
        /**
         * Called when the create label is tapped.
         */
        void onCreatePlaylistRequested();
    }


}
