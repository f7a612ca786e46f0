/*
 * A Kotlin no-argument function that sets the view renderer's expanded flag. It restarts the
 * transition timer only on an actual change, so repeating the same request does not restart an
 * animation already in progress.
 */
package gl.render.visual;

import com.drareria.consumer.custom.glirisvisualiser.GLIrisVisualView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ExpandAction extends Lambda implements Function0 {
    public final boolean expanded;
    public final GLIrisVisualView view;

    public ExpandAction(GLIrisVisualView view, boolean expanded) {
        super(0);  
        this.view = view;
        this.expanded = expanded;
    }    

    @Override
    public Object invoke() {
        GlIrisRenderer renderer = this.view.visualRenderer;
        boolean expanded = this.expanded;
        if (expanded != renderer.expanded) {
            renderer.transitionTimer.restart();
        }
        renderer.expanded = expanded;
        return Unit.INSTANCE;
    }
}
