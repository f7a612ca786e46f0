/*
 * Binds the player content screen. inflate builds player_content_fragment, attaches it on request
 * and calls bind, which looks up twenty views by id under the root and stops at the first missing
 * one. The views are cast by position into the constructor, which keeps eighteen of them plus the
 * root as public fields with generic names such as btn1 and seekBar1. The ids array, the found
 * array and the casts are matched only by index, so adding or removing a view means changing all
 * three in step.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.drareria.consumer.R;
import com.drareria.consumer.custom.glImage.GLImageView;
import com.drareria.consumer.custom.glirisvisualiser.GLIrisVisualView;

public final class VisualiserSettingsBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Filled by bind from artist_player; the label field below holds title_player.
     */
    @NonNull
    public final TextView title;

    @NonNull
    public final Button btn1;

    @NonNull
    public final Button btn2;

    @NonNull
    public final ImageView image1;

    @NonNull
    public final SeekBar seekBar1;

    @NonNull
    public final SeekBar seekBar2;

    /**
     * Holds the iris_options_panel_player view, a LinearLayout.
     */
    @NonNull
    public final LinearLayout progressBars;

    @NonNull
    public final Button btn3;

    /**
     * Holds the iris_switch_player view, and btn3 above holds iris_options_player.
     */
    @NonNull
    public final SwitchCompat ledView;

    @NonNull
    public final GLIrisVisualView visualiserView;

    @NonNull
    public final GLImageView glImageView;

    @NonNull
    public final ConstraintLayout panel;

    @NonNull
    public final Button btn4;

    @NonNull
    public final Button btn5;

    @NonNull
    public final TextView label;

    /**
     * Holds the volume_options_panel_player view; btn6 holds volume_player and seekBar3 holds
     * volume_slider_player.
     */
    @NonNull
    public final FrameLayout fileObserverContainer;

    @NonNull
    public final Button btn6;

    @NonNull
    public final SeekBar seekBar3;

    public VisualiserSettingsBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull TextView title,
                                      @NonNull Button btn1,
                                      @NonNull Button btn2,
                                      @NonNull ImageView image1,
                                      @NonNull LinearLayout gradientLayout,
                                      @NonNull SeekBar seekBar1,
                                      @NonNull SeekBar seekBar2,
                                      @NonNull LinearLayout progressBars,
                                      @NonNull Button btn3,
                                      @NonNull SwitchCompat ledView,
                                      @NonNull GLIrisVisualView visualiserView,
                                      @NonNull LinearLayout containerLayout,
                                      @NonNull GLImageView glImageView,
                                      @NonNull ConstraintLayout panel,
                                      @NonNull Button btn4,
                                      @NonNull Button btn5,
                                      @NonNull TextView label,
                                      @NonNull FrameLayout fileObserverContainer,
                                      @NonNull Button btn6,
                                      @NonNull SeekBar seekBar3) {
        this.rootView = rootView;
        this.title = title;
        this.btn1 = btn1;
        this.btn2 = btn2;
        this.image1 = image1;
        this.seekBar1 = seekBar1;
        this.seekBar2 = seekBar2;
        this.progressBars = progressBars;
        this.btn3 = btn3;
        this.ledView = ledView;
        this.visualiserView = visualiserView;
        this.glImageView = glImageView;
        this.panel = panel;
        this.btn4 = btn4;
        this.btn5 = btn5;
        this.label = label;
        this.fileObserverContainer = fileObserverContainer;
        this.btn6 = btn6;
        this.seekBar3 = seekBar3;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates player_content_fragment and binds it.
     */
    @NonNull
    public static VisualiserSettingsBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false lets the parent supply layout params without adding the view.
        // attachToParent true requires a non-null parent, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.player_content_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional attach, so a missing id throws with the inflated view
        // already in the parent.
        return bind(root);
    }

    /**
     * Looks up every view of player_content_fragment under rootView, which is the layout's root
     * (id player_fragment_root), and throws a NullPointerException naming the first one absent.
     */
    @NonNull
    public static VisualiserSettingsBinding bind(@NonNull View rootView) {
        // The ids are in alphabetical order, and found[i] below is cast using that same index. For
        // example, index 13 is player_fragment_root and becomes panel, and index 19 is
        // volume_slider_player and becomes seekBar3.
        int[] ids = {R.id.artist_player, R.id.close_options_panel_player, R.id.close_vol_options_panel_player, R.id.down_arrow, R.id.gradient_layout, R.id.intensity_slider_player, R.id.integration_slider_player, R.id.iris_options_panel_player, R.id.iris_options_player, R.id.iris_switch_player, R.id.iris_visualizer, R.id.linear_layout, R.id.picture_player, R.id.player_fragment_root, R.id.playlist, R.id.share_player, R.id.title_player, R.id.volume_options_panel_player, R.id.volume_player, R.id.volume_slider_player};
        // found has one slot per id, twenty in all, filled in order. Once the loop completes,
        // every slot is non-null.
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // findViewById also matches the root itself, which carries player_fragment_root.
            found[i] = rootView.findViewById(ids[i]);
            // The loop stops at the first absent id. If both down_arrow and playlist are missing,
            // only down_arrow, at index 3, is named.
            if (found[i] == null) {
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // Each cast must match the view's class in the layout; a mismatch throws
        // ClassCastException here, after all twenty lookups succeeded. When rootView carries
        // player_fragment_root, found[13] is rootView itself, so panel and rootView are one
        // object.
        return new VisualiserSettingsBinding((ConstraintLayout) rootView,
                (TextView) found[0],
                (Button) found[1],
                (Button) found[2],
                (ImageView) found[3],
                (LinearLayout) found[4],
                (SeekBar) found[5],
                (SeekBar) found[6],
                (LinearLayout) found[7],
                (Button) found[8],
                (SwitchCompat) found[9],
                (GLIrisVisualView) found[10],
                (LinearLayout) found[11],
                (GLImageView) found[12],
                (ConstraintLayout) found[13],
                (Button) found[14],
                (Button) found[15],
                (TextView) found[16],
                (FrameLayout) found[17],
                (Button) found[18],
                (SeekBar) found[19]);
    }
}
