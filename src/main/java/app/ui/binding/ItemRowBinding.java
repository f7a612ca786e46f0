package app.ui.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class ItemRowBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final TextView title;

    public ItemRowBinding(@NonNull LinearLayout rootView,
                           @NonNull ImageView icon,
                           @NonNull Button actionButton,
                           @NonNull TextView title) {
        this.rootView = rootView;
        this.icon = icon;
        this.actionButton = actionButton;
        this.title = title;
    }
}
