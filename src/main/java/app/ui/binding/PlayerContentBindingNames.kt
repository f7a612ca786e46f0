/*
 * Maps id-style names onto the fields of VisualiserSettingsBinding with extension getters that
 * hold no state and do no lookup: each access returns the field the binding already holds. The
 * declared types must match those fields or the file stops compiling, and because the getters are
 * top-level in this package, callers in other packages import each name they use.
 */
package app.ui.binding

import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.drareria.consumer.custom.glImage.GLImageView
import com.drareria.consumer.custom.glirisvisualiser.GLIrisVisualView

// The views of player_content_fragment under the names of their ids, as PlayerContentFragment
// reads them from its binding (VisualiserSettingsBinding).
val VisualiserSettingsBinding.artistPlayer: TextView get() = title
val VisualiserSettingsBinding.closeOptionsPanelPlayer: Button get() = btn1
val VisualiserSettingsBinding.closeVolOptionsPanelPlayer: Button get() = btn2
val VisualiserSettingsBinding.downArrow: ImageView get() = image1
/**
 * The intensity, integration and volume sliders read seekBar1, seekBar2 and seekBar3; any change
 * to which slider is which is made here, not in the callers.
 */
val VisualiserSettingsBinding.intensitySliderPlayer: SeekBar get() = seekBar1
val VisualiserSettingsBinding.integrationSliderPlayer: SeekBar get() = seekBar2
val VisualiserSettingsBinding.irisOptionsPanelPlayer: LinearLayout get() = progressBars
val VisualiserSettingsBinding.irisOptionsPlayer: Button get() = btn3
val VisualiserSettingsBinding.irisSwitchPlayer: SwitchCompat get() = ledView
val VisualiserSettingsBinding.irisVisualizer: GLIrisVisualView get() = visualiserView
val VisualiserSettingsBinding.picturePlayer: GLImageView get() = glImageView
val VisualiserSettingsBinding.playerFragmentRoot: ConstraintLayout get() = panel
val VisualiserSettingsBinding.playlist: Button get() = btn4
val VisualiserSettingsBinding.sharePlayer: Button get() = btn5
val VisualiserSettingsBinding.titlePlayer: TextView get() = label
val VisualiserSettingsBinding.volumeOptionsPanelPlayer: FrameLayout get() = fileObserverContainer
val VisualiserSettingsBinding.volumePlayer: Button get() = btn6
val VisualiserSettingsBinding.volumeSliderPlayer: SeekBar get() = seekBar3
