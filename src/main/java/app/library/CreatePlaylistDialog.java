/*
 * Asks for a new playlist name. onCreateView inflates the layout, pre-fills a numbered default
 * name and wires the text watcher, the create button and both dismiss controls. onActivityCreated
 * then sizes, dims and styles the window, and onDestroyView removes the dim flag again. The window
 * is kept in a field so those two methods share it. onCreate dismisses a dialog that was built
 * without a callback.
 */
package app.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.network.touch.TouchAreaExpander;
import com.drareria.consumer.IrisApplication;
import com.drareria.consumer.R;

import java.util.Objects;

public final class CreatePlaylistDialog extends androidx.fragment.app.DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View itemView = inflater.inflate(R.layout.create_playlist_dialog_layout, container, false);

        final String defaultName;
        {
            SharedPreferences prefs = IrisApplication.Companion.getApplicationContext().getSharedPreferences("IRIS_PREFERENCES", Context.MODE_PRIVATE);
            // The number is the stored counter plus one, e.g. a counter of 0 gives "New Playlist
            // #1". CreateButtonClickListener compares the field against this exact string to
            // decide whether to advance the counter.
            defaultName = "New Playlist #" + (prefs.getInt("PREF_LAST_PLAYLIST_NAME_COUNTER", 0) + 1);
        }
        ((EditText) itemView.findViewById(R.id.playlist_name)).setText(defaultName);
        EditText editText = (EditText) itemView.findViewById(R.id.playlist_name);
        // Attached after the default text is set, so that first setText does not pass through the
        // watcher.
        editText.addTextChangedListener(new PlaylistNameWatcher(itemView));
        Button button = (Button) itemView.findViewById(R.id.btn_create);
        button.setOnClickListener(new CreateButtonClickListener(itemView, defaultName, this));
        TextView cancelAction = (TextView) itemView.findViewById(R.id.cancel_action);
        // The text cancel reports onCancel; the close icon below uses action 1 and does not.
        cancelAction.setOnClickListener(new CancelClickListener(0, this));

        ImageView closeAction = (ImageView) itemView.findViewById(R.id.dialog_close);
        // View.post runs the expander later on the UI thread, once the view is attached, rather
        // than during inflation.
        itemView.post(new TouchAreaExpander(closeAction, 75, itemView));

        closeAction.setOnClickListener(new CancelClickListener(1, this));


        return itemView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getDialog is available here because the dialog is created before onActivityCreated runs.
        dialogWindow = getDialog().getWindow();
        Objects.requireNonNull(dialogWindow);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        if (layoutParams != null)
            layoutParams.horizontalWeight = 0.9F;
        layoutParams = dialogWindow.getAttributes();
        if (layoutParams != null)
            layoutParams.windowAnimations = R.style.DialogAnimation;
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialogWindow.setDimAmount(0.8F);
        dialogWindow.setBackgroundDrawable(requireContext().getDrawable(R.drawable.white_round_16radius_bg));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Relies on dialogWindow having been set in onActivityCreated.
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public Window dialogWindow;

    /**
     * Null when the fragment manager recreates the dialog through the no-argument constructor.
     */
    public final CreatePlaylistCallback callback;

    public CreatePlaylistDialog(CreatePlaylistCallback callback) {
        super();
        this.callback = callback;
    }

    /** The fragment manager recreates the dialog through this after a rotation or a process restore. */
    public CreatePlaylistDialog() {
        this(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated dialog has lost its callback, so it goes away.
        if (callback == null) dismiss();
    }

    public interface CreatePlaylistCallback {
        void onCreatePlaylist(String name);
        void onCancel();
    }
}
