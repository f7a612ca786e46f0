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
import android.widget.ImageView;

import app.common.popup.AppUtils;
import com.drareria.consumer.IrisApplication;
import com.drareria.consumer.R;

import java.util.HashMap;
import java.util.Objects;

/**
 * Full-screen dialog that reports buy-now or close to the callback given at construction.
 */
public final class HeadphoneLaunchDialog extends androidx.fragment.app.DialogFragment {

    public final HeadphoneLaunchCallback callback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated dialog has lost its callback, so it goes away.
        if (callback == null) dismiss();
        // frameless dialog style with a full-screen theme
        setStyle(2, 0);
        setStyle(2, android.R.style.Theme_Panel);
        setStyle(2, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        {
            // The same transition object is stored in both fields.
            androidx.transition.Transition transition = AppUtils.createDialogTransition(requireContext());
            setEnterTransition(transition);
            setExitTransition(transition);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.headphone_launch_notification_dialog_layout,
                container, false);
    }

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        // The flag is set on every bind, before the buttons are wired. apply() writes to disk
        // asynchronously, but a read in this process right afterwards still sees true.
        SharedPreferences sfPref = IrisApplication.Companion.getApplicationContext().getSharedPreferences("IRIS_PREFERENCES", Context.MODE_PRIVATE);
        sfPref.edit().putBoolean("PREF_BUY_HEADPHONES_SHOWN_IN_CURRENT_SESSION", true).apply();
        Button buyNowBtn = (Button) findCachedView(R.id.btn_buy_now);
        // Action 0 is buy-now and action 1 is close; see ButtonClickListener.
        buyNowBtn.setOnClickListener(new HeadphoneLaunchClickListener(0, this));
        ImageView closeBtn = (ImageView) findCachedView(R.id.dialog_close);
        closeBtn.setOnClickListener(new HeadphoneLaunchClickListener(1, this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        dialogWindow = getDialog().getWindow();
        // Throws NullPointerException if the dialog has no window, before any layout change is made.
        Objects.requireNonNull(dialogWindow);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        if (layoutParams != null)
            layoutParams.horizontalWeight = 1.0F;
        layoutParams = dialogWindow.getAttributes();
        if (layoutParams != null)
            layoutParams.windowAnimations = R.style.DialogAnimation;
        dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every cached view, so the next findCachedView call searches the view again.
        HashMap map = viewCache;
        if (map != null)
            map.clear();
    }

    public Window dialogWindow;

    // looks up views in the fragment's root view and caches them by id
    public View findCachedView(int viewId) {
        if (viewCache == null)
            viewCache = new HashMap();
        // A cached null counts as a miss, so an id not found in the layout is searched again on
        // every call.
        View view = (View)viewCache.get(viewId);
        if (view == null) {
            view = getView();
            // Nothing is cached here, so a later call retries once the view is set.
            if (view == null)
                return null;
            view = view.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }

    public HashMap viewCache;

    /**
     * The callback is not null-checked; a dialog without one dismisses itself in onCreate.
     */
    public HeadphoneLaunchDialog(HeadphoneLaunchCallback callback) {
        super();
        this.callback = callback;
    }

    /** The fragment manager recreates the dialog through this after a rotation or a process restore. */
    public HeadphoneLaunchDialog() {
        this(null);
    }

    public interface HeadphoneLaunchCallback {
        void onBuyNow();
        void onClose();
    }
}
