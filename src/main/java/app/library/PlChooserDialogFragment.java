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
 * PlChooserCallback; each is followed by B0().
 */
public final class PlChooserDialogFragment extends f0.m.c.c implements PlaylistSelectedCallback {
    public final String tag;
    public final PlChooserCallback callback;
    public Window dialogWindow;
    public MainViewModel mainViewModel;
    public SongsViewModel libraryViewModel;

    public PlChooserDialogFragment(PlChooserCallback callback) {
        j.z.c.j_2.e(callback, "callback");
        this.callback = callback;
        this.tag = "PlChooserDialogFragment";
    }

    @Override
    public View R(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        j.z.c.j_2.e(inflater, "inflater");
        
        View view = inflater.inflate(com.drareria.consumer.R.layout.playlist_chooser_dialog_layout, container, false);
        // libraryViewModel is assigned in O. If this runs before O, the branch below throws a
        // NullPointerException.
        SongsViewModel svm = libraryViewModel;
        if (svm == null) {
            j.z.c.j_2.k("irisLibraryViewModel");
            throw null;
        }
        // called with the first argument left at its default (mask 1)
        SongsViewModel.loadUserPlaylists(svm, null, 1);
        return view;
    }

    @Override
    public void O(Bundle savedInstanceState) {
        super.O(savedInstanceState);

        f0.m.c.e_2 activity = o0();
        MainViewModel viewModel = new f0.q.t0(activity).a(MainViewModel.class);
        j.z.c.j_2.d(viewModel, "requireActivity()?.run {\u2026el::class.java]\n        }");
        // mainViewModel must be set here, before the three reads below, or each of them throws.
        mainViewModel = viewModel;
        f0.m.c.e_2 ownerActivity = o0();
        Context context = p0();
        j.z.c.j_2.d(context, "requireContext()");
        MainViewModel progressSource = mainViewModel;
        if (progressSource == null) {
            j.z.c.j_2.k("mainViewModel");
            throw null;
        }
        f0.q.h0_2<Boolean> progressLiveData = progressSource.getProgressLiveData();
        MainViewModel connectivitySource = mainViewModel;
        if (connectivitySource == null) {
            j.z.c.j_2.k("mainViewModel");
            throw null;
        }
        ConnectivityLiveData connectivityLiveData = connectivitySource.getRepository();
        MainViewModel errorSource = mainViewModel;
        if (errorSource == null) {
            j.z.c.j_2.k("mainViewModel");
            throw null;
        }
        f0.q.h0_2<ErrorData> errorLiveData = errorSource.getErrorData();
        // The songs view model is handed mainViewModel's progress, connectivity and error LiveData
        // rather than its own.
        SongsViewModel songViewModel = f0.m.a.r(ownerActivity, new SongsViewModelFactory(context, progressLiveData, connectivityLiveData, errorLiveData)).a(SongsViewModel.class);
        j.z.c.j_2.d(songViewModel, "requireActivity()?.run {\u2026el::class.java)\n        }");
        this.libraryViewModel = songViewModel ;
    }

    @Override
    public void i0(View view, Bundle savedInstanceState) {
        j.z.c.j_2.e(view, "view");
        SongsViewModel svm = libraryViewModel;
        if (svm == null) {
            j.z.c.j_2.k("irisLibraryViewModel");
            throw null;
        }
        svm.getUserPlaylistList().f(B(), new PlaylistEditMenuObserver(this));

        RecyclerView listView = (RecyclerView) findCachedView(com.drareria.consumer.R.id.pl_menu_list);
        j.z.c.j_2.d(listView, "pl_menu_list");
        // Orientation 1 is LinearLayoutManager.VERTICAL. The final false keeps normal
        // top-to-bottom order.
        listView.setLayoutManager(new LinearLayoutManager(j(), 1, false));
        Context adapterContext = p0();
        j.z.c.j_2.d(adapterContext, "requireContext()");
        // The adapter gets this fragment as its PlaylistSelectedCallback, so a tapped row lands in
        // onPlaylistSelected.
        PlaylistMenuAdapter playlistAdapter = new PlaylistMenuAdapter(adapterContext, this);
        RecyclerView listView2 = (RecyclerView) findCachedView(com.drareria.consumer.R.id.pl_menu_list);
        j.z.c.j_2.d(listView2, "pl_menu_list");
        listView2.setAdapter(playlistAdapter);
        ((TextView) findCachedView(com.drareria.consumer.R.id.chooser_create_pl_label)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The caller is told before B0() runs, the same order as in onPlaylistSelected.
                callback.onCreatePlaylistRequested();
                B0();
            }
        });
    }

    @Override
    public void T() {
        super.T();
        // dialogWindow is only set in I. Reaching here without it throws.
        Window window = this.dialogWindow;
        if (window == null) {
            j.z.c.j_2.k("dialogWindow");
            throw null;
        }
        window.clearFlags(2);
        // Emptied so lookups after the view is rebuilt don't return views from the old hierarchy.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void I(Bundle savedInstanceState) {
        super.I(savedInstanceState);
        // If n0 is null or has no window, this method does not get past the null checks below.
        Dialog dialog = n0;
        Window window;
        if (dialog != null) {
            window = dialog.getWindow();
        } else {
            window = null;
        }
        j.z.c.j_2.c(window);
        this.dialogWindow = window;
        if (window == null) {
            j.z.c.j_2.k("dialogWindow");
            throw null;
        }
        if (window != null) {
            // -2 is WRAP_CONTENT for both width and height, so the dialog sizes to its content.
            window.setLayout(-2, -2);
        }
        window = this.dialogWindow;
        if (window == null) {
            j.z.c.j_2.k("dialogWindow");
            throw null;
        }
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (params != null) {
                params.horizontalWeight = 0.45F;
            }
        }

        window = this.dialogWindow;
        WindowManager.LayoutParams attributes;
        if (window == null) {
            j.z.c.j_2.k("dialogWindow");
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
            j.z.c.j_2.k("dialogWindow");
            throw null;
        }
        if (window != null) {
            attributes = window.getAttributes();
            if (attributes != null) {
                // 17 is Gravity.CENTER: CENTER_HORIZONTAL 0x01 combined with CENTER_VERTICAL 0x10.
                attributes.gravity = 17;
            }
        }

        window = this.dialogWindow;
        if (window == null) {
            j.z.c.j_2.k("dialogWindow");
            throw null;
        }
        if (window != null) {
            attributes = window.getAttributes();
            if (attributes != null) {
                attributes.windowAnimations = com.drareria.consumer.R.style.DialogAnimation;
            }
        }

        window = this.dialogWindow;
        if (window == null) {
            j.z.c.j_2.k("dialogWindow");
            throw null;
        }
        if (window != null) {
            // Flag 2 is FLAG_DIM_BEHIND. The dim amount set below only applies while it is set,
            // and T clears it again.
            window.addFlags(2);
        }
        window = this.dialogWindow;
        if (window == null) {
            j.z.c.j_2.k("dialogWindow");
            throw null;
        }
        if (window != null) {
            Context context = p0();
            window.setBackgroundDrawable(context.getDrawable( com.drareria.consumer.R.drawable.white_top_border_round_8radius_bg));
        }
        window = this.dialogWindow;
        if (window == null) {
            j.z.c.j_2.k("dialogWindow");
            throw null;
        }
        if (window != null) {
            // The dim amount ranges from 0 to 1, so 0.8 darkens what lies behind the dialog
            // strongly.
            window.setDimAmount(0.8F);
        }

    }

    /**
     * Lookup cache keyed by resource id. this.N is searched only on a miss.
     */
    public HashMap viewCache;
    public View findCachedView(int resId)
    {
        if (viewCache == null)
        {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(resId);
        View rootView;
        if (view == null) {
            rootView = this.N;
            // Returns null without caching anything when this.N is null.
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(resId);
            // A null findViewById result is stored too, but it reads as a miss next time, so the
            // search is retried.
            viewCache.put(resId, view);
        }

        return view;
    }

    @Override
    public void onPlaylistSelected(Playlists playlistItem)
    {
        j.z.c.j_2.e(playlistItem, "playlistItem");
        playlistItem.getName();
        // Integer.parseInt throws NumberFormatException for an id that is not a decimal int. For
        // example, "12a" throws and B0() is then not reached, while "12" passes 12.
        callback.onPlaylistChosen(Integer.parseInt(playlistItem.getId()));
        B0();
    }

    /**
     * Each method is called once per user action, right before B0().
     */
    public interface PlChooserCallback {
        void onPlaylistChosen(int selectedPlaylistId);
        void onCreatePlaylistRequested();
    }


}
