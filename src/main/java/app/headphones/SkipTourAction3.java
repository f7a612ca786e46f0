package app.headphones;

import com.drareria.consumer.headphones.HeadphonesFragment;

/**
 * Bound reference to the fragment's skipTour().
 */
public final class SkipTourAction3 extends j.z.c.i implements j.z.b.a {
    /**
     * Next action of the settings tour step; like skip, it delegates to resetIconsAndTour.
     */
    @Override
    public Object d() {
        HeadphonesFragment.resetIconsAndTour((HeadphonesFragment) l_2);
        return j.s.a;
    }

    public SkipTourAction3(HeadphonesFragment fragment) {
        super(0, fragment, HeadphonesFragment.class, "skipTour", "skipTour()V", 0);
    }
}
