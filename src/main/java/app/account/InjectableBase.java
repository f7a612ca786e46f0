/*
 * Collects the fragment-level Hilt component, its view-model entry point and the player and
 * headphones injector and listener interfaces into one abstract type. An implementation can answer
 * the PlayerContentConsumer cast in BaseFragment.initializeContext as well as the headphones
 * injectors, so one object serves injection for all these fragments.
 */
package app.account;

import app.headphones.AddOrBuyInjector;
import app.headphones.DeviceConnectionsInjector;
import app.headphones.FirmwareUpgradeInjector;
import app.headphones.HeadphonesFragmentListener;
import app.headphones.HeadphonesHostListener;
import app.headphones.HeadphonesRenameListener;
import app.headphones.HeadphonesSelectDeviceInjector;
import app.headphones.HeadphonesSettingsInjector;
import app.headphones.StandbyTimerInjector;
import app.headphones.TutorialInjector;
import app.headphones.UserManualCallback;
import app.headphones.WaitingInjector;
import app.headphones.WhatsNewInjector;

public abstract class InjectableBase
        implements
        PlayerContentConsumer,          // Player fragment entry
        FirmwareUpgradeInjector,
        WhatsNewInjector,
        AddOrBuyInjector,
        DeviceConnectionsInjector,
        HeadphonesFragmentListener,
        HeadphonesHostListener,
        UserManualCallback,
        HeadphonesRenameListener,
        HeadphonesSelectDeviceInjector,
        HeadphonesSettingsInjector,
        StandbyTimerInjector,
        TutorialInjector,
        WaitingInjector,
        dagger.hilt.android.components.FragmentComponent,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint,
        dagger.hilt.internal.GeneratedComponent {
}
