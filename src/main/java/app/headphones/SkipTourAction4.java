package app.headphones;

import com.drareria.consumer.headphones.HeadphonesFragment;

/**
 * Bound reference to the fragment's skipTour().
 */
public final class SkipTourAction4 extends j.z.c.i implements j.z.b.a {
    /**
     * Delegates to the fragment's static resetIconsAndTour, like the other skip actions.
     */
    @Override
    public Object d() {
        HeadphonesFragment.resetIconsAndTour((HeadphonesFragment) l_2);
        return j.s.a;
    }

    public SkipTourAction4(HeadphonesFragment fragment) {
        super(0, fragment, HeadphonesFragment.class, "skipTour", "skipTour()V", 0);
    }
}
