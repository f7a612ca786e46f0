/*
 * Last onboarding step for a bound HeadphonesFragment. It restores the plain connections icon left
 * highlighted by ShowBluetoothInfoAction and switches the toolbar's settings button to its info
 * icon. It then shows an OnboardingTooltip anchored to that button. Both its skip action,
 * SkipTourAction2, and its next action, SkipTourAction3, call resetIconsAndTour, so either choice
 * ends the tour the same way.
 */
package app.headphones;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.functions.Function0;

import android.content.Context;
import android.widget.ImageButton;

import app.account.LoginView;
import app.ui.binding.MainScreenBinding;
import com.drareria.consumer.R;
import com.drareria.consumer.headphones.HeadphonesFragment;

/**
 * Bound reference to the fragment's showSettingsInfo() tour step.
 */
public final class ShowSettingsInfoAction extends FunctionReferenceImpl implements Function0 {
    @Override
    public Object invoke() {
        HeadphonesFragment fragment = (HeadphonesFragment) this.receiver;
        MainScreenBinding binding = fragment.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.headphoneConnectionsButton.setImageResource(R.drawable.bluetooth_icon);
        // The settings button comes from toolbarListener rather than the binding, so this step
        // also needs toolbarListener to be set. A null value throws
        // UninitializedPropertyAccessException.
        LoginView toolbarListener = fragment.toolbarListener;
        if (toolbarListener == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbarListener");
            throw null;
        }
        toolbarListener.getSettingsButton().setImageResource(R.drawable.settings_icon_info);
        Context context = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        LoginView toolbarListener1 = fragment.toolbarListener;
        if (toolbarListener1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbarListener");
            throw null;
        }
        // Read again from toolbarListener after a fresh null check.
        ImageButton button = toolbarListener1.getSettingsButton();
        SkipTourAction2 skipAction = new SkipTourAction2(fragment);
        SkipTourAction3 nextAction = new SkipTourAction3(fragment);
        new OnboardingTooltip(context, 103, false, button, skipAction, nextAction).show();
        return Unit.INSTANCE;
    }

    public ShowSettingsInfoAction(HeadphonesFragment fragment) {
        // Arity 0, with the fragment as the bound receiver.
        super(0, fragment, HeadphonesFragment.class, "showSettingsInfo", "showSettingsInfo()V", 0);
    }
}
