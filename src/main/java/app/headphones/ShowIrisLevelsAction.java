/*
 * First onboarding step for a bound HeadphonesFragment. It switches the iris levels button to its
 * info icon, sets the learn button to its plain icon and shows an OnboardingTooltip anchored to
 * the iris levels button. Continuing runs ShowBluetoothInfoAction, which restores the iris levels
 * icon and moves on. Skipping runs SkipTourAction1.
 */
package app.headphones;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.functions.Function0;

import android.content.Context;
import android.widget.ImageButton;

import app.ui.binding.MainScreenBinding;
import com.drareria.consumer.R;
import com.drareria.consumer.headphones.HeadphonesFragment;

/**
 * Bound reference to the fragment's showIrisLevels() tour step.
 */
public final class ShowIrisLevelsAction extends FunctionReferenceImpl implements Function0 {
    @Override
    public Object invoke() {
        HeadphonesFragment fragment = (HeadphonesFragment) this.receiver;
        // A null binding throws UninitializedPropertyAccessException here; the throw null after it
        // is never reached.
        MainScreenBinding binding = fragment.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.headphoneIrisLevels.setImageResource(R.drawable.levels_icon_info);
        MainScreenBinding binding1 = fragment.binding;
        if (binding1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding1.headphoneLearnButton.setImageResource(R.drawable.learn_icon);
        Context context = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        // The binding is fetched again rather than kept in a local, and each fetch repeats the
        // null check.
        MainScreenBinding binding2 = fragment.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ImageButton irisLevels = binding2.headphoneIrisLevels;
        Intrinsics.checkNotNullExpressionValue(irisLevels, "binding.headphoneIrisLevels");
        SkipTourAction1 skipAction = new SkipTourAction1(fragment);
        ShowBluetoothInfoAction nextAction = new ShowBluetoothInfoAction(fragment);
        // The skip and next references both hold the same fragment, so later steps change the same
        // views.
        new OnboardingTooltip(context, 101, true, irisLevels, skipAction, nextAction).show();
        return Unit.INSTANCE;
    }

    public ShowIrisLevelsAction(HeadphonesFragment fragment) {
        // Arity 0, with the fragment as the bound receiver; invoke defines the behavior.
        super(0, fragment, HeadphonesFragment.class, "showIrisLevels", "showIrisLevels()V", 0);
    }
}
