package app.headphones;

import com.drareria.consumer.headphones.HeadphonesFragment;

/**
 * Bound reference to the fragment's skipTour().
 */
public final class SkipTourAction2 extends j.z.c.i implements j.z.b.a {
    /**
     * Skip action of the settings tour step; it delegates to the fragment's resetIconsAndTour.
     */
    @Override
    public Object d() {
        HeadphonesFragment.resetIconsAndTour((HeadphonesFragment) l_2);
        return j.s.a;
    }

    public SkipTourAction2(HeadphonesFragment fragment) {
        super(0, fragment, HeadphonesFragment.class, "skipTour", "skipTour()V", 0);
    }
}
