/*
 * Pushes each frame of an Int-valued ValueAnimator into the CircleView through setValue; an
 * animated value that is not an Int makes the cast throw.
 */
package app.headphones

import android.animation.ValueAnimator
import com.drareria.consumer.headphones.view.CircleView

internal class CircleValueUpdater // Constructor
    (private val circleView: CircleView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value: Int
        value = animation.getAnimatedValue() as Int
        circleView.setValue(value)
    }
}
