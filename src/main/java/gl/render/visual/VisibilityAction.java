/*
 * A Kotlin no-argument function that sets the view renderer's visible flag. Showing also restarts
 * the frame clock and clears all three keyframe tables. Hiding leaves both alone, so onDrawFrame
 * just fades progress down.
 */
package gl.render.visual;

import com.drareria.consumer.custom.glirisvisualiser.GLIrisVisualView;

import java.util.Arrays;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class VisibilityAction extends Lambda implements Function0 { 
    public final GLIrisVisualView view;
    public final boolean visible;  
   
    public VisibilityAction(GLIrisVisualView view, boolean visible) {
        super(0);  
        this.view = view;
        this.visible = visible;
    }

    @Override
    public Object invoke() {
        GlIrisRenderer renderer = this.view.visualRenderer;
        boolean visible = this.visible;
        renderer.visible = visible;
        if (visible) {
            renderer.frameTimer.restart();
        }
        if (visible) {
            // With every key time at 0 and the restarted clock above 0, the next updateHistory
            // regenerates each table.
            Arrays.fill(renderer.history0, 0.0F);
            Arrays.fill(renderer.history1, 0.0F);
            Arrays.fill(renderer.history2, 0.0F);
        }
        return Unit.INSTANCE;
    }
}
