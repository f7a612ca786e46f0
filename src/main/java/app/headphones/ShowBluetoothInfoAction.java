/*
 * Onboarding step that runs against a bound HeadphonesFragment. It gives the connections button
 * its info icon and puts back the plain iris levels icon that ShowIrisLevelsAction had switched to
 * the info variant. It then shows an OnboardingTooltip anchored to the connections button. The
 * tooltip's next action is ShowSettingsInfoAction and its skip action is SkipTourFunction, so each
 * step shows the next one when the user continues.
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
 * Bound reference to the fragment's showBluetoothInfo() tour step.
 */
public final class ShowBluetoothInfoAction extends FunctionReferenceImpl implements Function0 {
    @Override
    public Object invoke() {
        // receiver is the fragment given to the constructor.
        HeadphonesFragment fragment = (HeadphonesFragment) this.receiver;
        MainScreenBinding binding = fragment.binding;
        if (binding == null) {
            // If the fragment's binding is still null, this throws
            // UninitializedPropertyAccessException, so the step must only run after the binding is
            // assigned. The throw after it is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.headphoneConnectionsButton.setImageResource(R.drawable.bluetooth_icon_info);
        // The binding is re-read before each use, and each read repeats the same null check.
        MainScreenBinding binding1 = fragment.binding;
        if (binding1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding1.headphoneIrisLevels.setImageResource(R.drawable.levels_icon);
        Context context = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        MainScreenBinding binding2 = fragment.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ImageButton connectionsButton = binding2.headphoneConnectionsButton;
        Intrinsics.checkNotNullExpressionValue(connectionsButton, "binding.headphoneConnectionsButton");
        SkipTourFunction skipAction = new SkipTourFunction(fragment);
        // Next advances to the settings step; skip goes through SkipTourFunction.
        ShowSettingsInfoAction nextAction = new ShowSettingsInfoAction(fragment);
        new OnboardingTooltip(context, 102, true, connectionsButton, skipAction, nextAction).show();
        return Unit.INSTANCE;
    }

    public ShowBluetoothInfoAction(HeadphonesFragment fragment) {
        // Arity 0, with the fragment as the bound receiver. The name and signature describe the
        // reference, while invoke holds what actually runs.
        super(0, fragment, HeadphonesFragment.class, "showBluetoothInfo", "showBluetoothInfo()V", 0);
    }
}
