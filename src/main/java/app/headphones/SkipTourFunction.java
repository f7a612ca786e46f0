package app.headphones;

import com.drareria.consumer.headphones.HeadphonesFragment;

public final class SkipTourFunction extends j.z.c.i implements j.z.b.a {
    public SkipTourFunction(HeadphonesFragment headphonesFragment) {
        // Reports itself as skipTour, but d() runs resetIconsAndTour on the given fragment.
        super(0, headphonesFragment, HeadphonesFragment.class, "skipTour", "skipTour()V", 0);
    }

    @Override
    public Object d() {
        HeadphonesFragment.resetIconsAndTour((HeadphonesFragment) this.l_2);
        return j.s.a;
    }
}
