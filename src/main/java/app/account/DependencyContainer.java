/*
 * Wires the headphone feature's objects into the app's screens and its Bluetooth receiver through
 * a chain of builders. retainedComponentBuilder leads to ServiceComponent, then ActivityComponent,
 * then ActivityRetainedBuilder for each activity, then ActivityViewModelComponent, then
 * ViewModelHolderComponent for each fragment, and finally FragmentComponent. The nested components
 * reach the container's lazily created singletons (preferences, view model, receiver and intent
 * filter) through DependencyContainer.this, and their inject and accept methods write the shared
 * HeadphoneViewModel into the target. Activity and fragment components also supply a
 * SavedStateViewModelFactory seeded with intent extras or fragment arguments. A builder must
 * receive its activity or fragment before build(), because build() passes on whatever is stored,
 * including null.
 */
package app.account;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import app.headphone.model.HeadphonePrefs;
import app.headphone.model.HeadphoneReceiver;
import app.headphone.model.HeadphoneViewModel;
import app.headphones.IrisLevelsFragment;

import com.drareria.consumer.IrisApplication;
import com.drareria.consumer.MainActivity;
import com.drareria.consumer.PlayerContentFragment;
import com.drareria.consumer.headphones.FirmwareUpgradeFragment;
import com.drareria.consumer.headphones.FirmwareUpgradeWhatsNewFragment;
import com.drareria.consumer.headphones.HeadphonesAddOrBuyFragment;
import com.drareria.consumer.headphones.HeadphonesDeviceConnectionsFragment;
import com.drareria.consumer.headphones.HeadphonesFragment;
import com.drareria.consumer.headphones.HeadphonesHostFragment;
import com.drareria.consumer.headphones.HeadphonesRenameFragment;
import com.drareria.consumer.headphones.HeadphonesSelectDeviceFragment;
import com.drareria.consumer.headphones.HeadphonesSettingsFragment;
import com.drareria.consumer.headphones.HeadphonesStandbyTimerFragment;
import com.drareria.consumer.headphones.HeadphonesTutorialFragment;
import com.drareria.consumer.headphones.HeadphonesWaitingFragment;

import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelProvider;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MemoizedSentinel;

import java.util.Collections;

import java.util.Objects;
import java.util.Set;

/**
 * Holds the application-wide singletons. Each holder field starts as a MemoizedSentinel placeholder and is
 * replaced exactly once by the real object. The nested components read these same fields, so the
 * activity, the receiver and every injected fragment share one HeadphoneViewModel.
 */
public final class DependencyContainer extends InjectableViewBase {
    /**
     * Source of the application Context for every provider below; all Context, Application and
     * SharedPreferences lookups go through it.
     */
    public final ApplicationContextModule contextModule;
    /**
     * Each holder is typed Object so it can hold either its own MemoizedSentinel or the created
     * value; the sentinel's monitor is the lock for first creation, and volatile lets threads that
     * skip the lock see a finished value.
     */
    public volatile Object headphonePrefsHolder = new MemoizedSentinel();
    public volatile Object headphoneRepoHolder = new MemoizedSentinel();
    /**
     * Filled only by injectApplication: this holder with the IntentFilter and stateHolder with the
     * HeadphoneReceiver, both then copied into the application's fields.
     */
    public volatile Object intentFilterHolder = new MemoizedSentinel();
    public volatile Object stateHolder = new MemoizedSentinel();

    /**
     * Component created by ServiceComponent; it makes a new ActivityRetainedBuilder per request
     * and keeps one lazily created ActivityRetainedLifecycle per instance in activityHolder.
     */
    public final class ActivityComponent extends InjectableServiceBase {
        public volatile Object activityHolder = new MemoizedSentinel();

        public ActivityComponent(DependencyContainerArg arg) {
        }

        /**
         * Collects the activity for a new ActivityViewModelComponent; if build() runs without
         * activity(...), the component stores null and its view-model factory then throws at
         * owner.getIntent().
         */
        public final class ActivityRetainedBuilder implements ActivityComponentBuilder {
            public Activity activity;

            public ActivityRetainedBuilder(DependencyContainerArg arg) {
            }

            @Override
            public ActivityComponentBuilder activity(Activity activity) {
                this.activity = activity;
                return this;
            }

            @Override
            public dagger.hilt.android.components.ActivityComponent build() {
                // Each build makes a fresh component; nothing is cached per activity at this
                // level.
                return new ActivityViewModelComponent(activity, null);
            }
        }

        /**
         * Per-activity component: it injects MainActivity, creates fragment builders and supplies
         * the activity's default view-model factory.
         */
        public final class ActivityViewModelComponent extends InjectableActivityBase {
            public final Activity activity;

            /**
             * Per-fragment component; the fragment is kept only for getFragmentViewModelFactory,
             * while every inject and accept method here reads the container's one shared view
             * model.
             */
            public final class FragmentComponent extends InjectableBase {
                public final Fragment fragment;

                public FragmentComponent(Fragment fragment, DependencyContainerArg arg) {
                    this.fragment = fragment;
                }

                @Override
                public void inject(HeadphonesHostFragment hostFragment) {
                    // The first call anywhere creates the view model; this fragment and all later
                    // targets get that same instance.
                    hostFragment.headphoneModel = DependencyContainer.this.getHeadphoneRepository();
                }

                @Override
                public void inject(HeadphonesAddOrBuyFragment addOrBuyFragment) {
                    addOrBuyFragment.headphoneModel = DependencyContainer.this.getHeadphoneRepository();
                }

                @Override
                public void inject(HeadphonesFragment headphonesFragment) {
                    headphonesFragment.headphoneModel = DependencyContainer.this.getHeadphoneRepository();
                }

                @Override
                public void inject(HeadphonesDeviceConnectionsFragment deviceConnectionsFragment) {
                    deviceConnectionsFragment.headphoneModel = DependencyContainer.this.getHeadphoneRepository();
                }

                @Override
                public void inject(HeadphonesWaitingFragment waitingFragment) {
                    waitingFragment.headphoneModel = DependencyContainer.this.getHeadphoneRepository();
                }

                @Override
                public void inject(HeadphonesSelectDeviceFragment selectDeviceFragment) {
                    // This fragment receives the view model in its eventLogger field instead of
                    // headphoneModel.
                    selectDeviceFragment.eventLogger = DependencyContainer.this.getHeadphoneRepository();
                }

                @Override
                public Set<ViewModelProvider.Factory> getFragmentViewModelFactory() {
                    Fragment owner = this.fragment;
                    // The cast requires getApplicationContext() to return an Application;
                    // requireNonNull turns a null context into a NullPointerException with the
                    // given message.
                    Application application = (Application) ApplicationContextModule_ProvideContextFactory.provideContext(DependencyContainer.this.contextModule).getApplicationContext();
                    Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
                    // The fragment's arguments become the factory's default values for
                    // SavedStateHandle; a fragment without arguments passes null.
                    Bundle arguments = owner.getArguments();
                    SavedStateViewModelFactory savedStateFactory = new SavedStateViewModelFactory(application, owner, arguments);
                    // A one-element immutable set, so this factory is the only one offered for the
                    // fragment.
                    return Collections.singleton(savedStateFactory);
                }

                @Override
                public void inject(IrisLevelsFragment irisLevelsFragment) {
                    irisLevelsFragment.headphoneModel = DependencyContainer.this.getHeadphoneRepository();
                }

                @Override
                public void inject(HeadphonesSettingsFragment settingsFragment) {
                    settingsFragment.headphoneModel = DependencyContainer.this.getHeadphoneRepository();
                }

                @Override
                public void inject(HeadphonesRenameFragment renameFragment) {
                    renameFragment.headphoneModel = DependencyContainer.this.getHeadphoneRepository();
                }

                @Override
                public void inject(FirmwareUpgradeFragment firmwareUpgradeFragment) {
                    firmwareUpgradeFragment.headphoneModel = DependencyContainer.this.getHeadphoneRepository();
                }

                /**
                 * PlayerContentFragment is injected through accept rather than an inject overload,
                 * but it gets the same instance.
                 */
                @Override
                public void accept(PlayerContentFragment playerContentFragment) {
                    playerContentFragment.headphoneModel = DependencyContainer.this.getHeadphoneRepository();
                }

                @Override
                public void inject(HeadphonesStandbyTimerFragment standbyTimerFragment) {
                    standbyTimerFragment.headphoneModel = DependencyContainer.this.getHeadphoneRepository();
                }

                @Override
                public void inject(FirmwareUpgradeWhatsNewFragment whatsNewFragment) {
                    whatsNewFragment.headphoneModel = DependencyContainer.this.getHeadphoneRepository();
                }

                @Override
                public void inject(HeadphonesTutorialFragment tutorialFragment) {
                    tutorialFragment.headphoneModel = DependencyContainer.this.getHeadphoneRepository();
                }
            }

            /**
             * Collects the fragment for a new FragmentComponent; build() passes the stored
             * fragment straight on, null if fragment(...) was never called.
             */
            public final class ViewModelHolderComponent implements FragmentComponentBuilder {
                public Fragment fragment;

                public ViewModelHolderComponent(DependencyContainerArg arg) {
                }

                @Override
                public FragmentComponentBuilder fragment(Fragment fragment) {
                    this.fragment = fragment;
                    return this;
                }

                @Override
                public dagger.hilt.android.components.FragmentComponent build() {
                    return new FragmentComponent(fragment, null);
                }
            }

            public ActivityViewModelComponent(Activity activity, DependencyContainerArg arg) {
                this.activity = activity;
            }

            @Override
            public FragmentComponentBuilder fragmentComponentBuilder() {
                // A new builder per call, so each builder serves one fragment.
                return new ViewModelHolderComponent(null);
            }

            @Override
            public void accept(MainActivity mainActivity) {
                mainActivity.headphoneModel = DependencyContainer.this.getHeadphoneRepository();
            }

            @Override
            public Set<ViewModelProvider.Factory> getActivityViewModelFactory() {
                Activity owner = this.activity;
                Application application = (Application) ApplicationContextModule_ProvideContextFactory.provideContext(DependencyContainer.this.contextModule).getApplicationContext();
                Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
                // Precondition: the activity must be a ComponentActivity, or this cast throws
                // ClassCastException.
                ComponentActivity componentActivity = (ComponentActivity) owner;
                Bundle extras;
                // An activity with no intent, or an intent without extras, gives the factory null
                // default arguments.
                if (owner.getIntent() != null) {
                    extras = owner.getIntent().getExtras();
                } else {
                    extras = null;
                }
                SavedStateViewModelFactory savedStateFactory = new SavedStateViewModelFactory(application, componentActivity, extras);
                return Collections.singleton(savedStateFactory);
            }
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            return new ActivityRetainedBuilder(null);
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            // Double-checked creation: the unlocked read returns a finished lifecycle at once;
            // otherwise the sentinel's monitor is taken and the field is read again, so threads
            // racing here still create only one instance.
            Object holder = this.activityHolder;
            if (holder instanceof MemoizedSentinel) {
                synchronized (holder) {
                    holder = this.activityHolder;
                    if (holder instanceof MemoizedSentinel) {
                        holder = ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
                        // DoubleCheck.reentrantCheck throws if a reentrant call already stored a
                        // different object in this holder; otherwise the new value is published.
                        DoubleCheck.reentrantCheck(this.activityHolder, holder);
                        this.activityHolder = holder;
                    }
                }
            }
            return (ActivityRetainedLifecycle) holder;
        }
    }

    /**
     * Entry builder returned by retainedComponentBuilder; each build() makes a new
     * ActivityComponent with its own lifecycle holder.
     */
    public final class ServiceComponent implements ActivityRetainedComponentBuilder {
        public ServiceComponent(DependencyContainerArg arg) {
        }

        @Override
        public dagger.hilt.android.components.ActivityRetainedComponent build() {
            return new ActivityComponent(null);
        }
    }

    /**
     * The module must not be null, because every provider passes it to
     * ApplicationContextModule_ProvideContextFactory.
     */
    public DependencyContainer(ApplicationContextModule contextModule, DependencyContainerArg arg) {
        this.contextModule = contextModule;
    }

    // double-checked lazy singleton
    public final HeadphonePrefs getHeadphonePrefs() {
        Object prefs = this.headphonePrefsHolder;
        if (prefs instanceof MemoizedSentinel) {
            // Locks on this field's own sentinel; creating the preferences takes no other lock, so
            // it cannot wait on the view-model or receiver locks.
            synchronized (prefs) {
                prefs = this.headphonePrefsHolder;
                if (prefs instanceof MemoizedSentinel) {
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(this.contextModule);
                    Objects.requireNonNull(context, "Cannot return null from a non-@Nullable @Provides method");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "appContext");
                    // Mode 0 is Context.MODE_PRIVATE; the file name decides where the headphone
                    // settings persist, so a different name would start from an empty file.
                    SharedPreferences sharedPreferences = context.getSharedPreferences("iris_headphone_prefs", 0);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sharedPreferences, "appContext.getSharedPref\u2026FS, Context.MODE_PRIVATE)");
                    HeadphonePrefs headphonePrefs = new HeadphonePrefs(sharedPreferences);
                    DoubleCheck.reentrantCheck(this.headphonePrefsHolder, headphonePrefs);
                    this.headphonePrefsHolder = headphonePrefs;
                    // Updating the local as well makes the return below yield the new object
                    // rather than the sentinel.
                    prefs = headphonePrefs;
                }
            }
        }
        return (HeadphonePrefs) prefs;
    }

    // double-checked lazy singleton
    public final HeadphoneViewModel getHeadphoneRepository() {
        Object repository = this.headphoneRepoHolder;
        if (repository instanceof MemoizedSentinel) {
            // While this lock is held, getHeadphonePrefs may take its own lock; the shown code
            // never takes the two locks in the reverse order.
            synchronized (repository) {
                repository = this.headphoneRepoHolder;
                if (repository instanceof MemoizedSentinel) {
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(this.contextModule);
                    Objects.requireNonNull(context, "Cannot return null from a non-@Nullable @Provides method");
                    // The view model needs the preferences, so the first view-model request also
                    // creates HeadphonePrefs if nothing has created it yet.
                    HeadphonePrefs prefs = getHeadphonePrefs();
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "appContext");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(prefs, "prefs");
                    HeadphoneViewModel viewModel = new HeadphoneViewModel(context, prefs);
                    DoubleCheck.reentrantCheck(this.headphoneRepoHolder, viewModel);
                    this.headphoneRepoHolder = viewModel;
                    repository = viewModel;
                }
            }
        }
        return (HeadphoneViewModel) repository;
    }

    @Override
    public void inject(HeadphoneReceiver headphoneReceiver) {
        // The receiver gets the same view model as the activity and the fragments.
        headphoneReceiver.headphoneModel = getHeadphoneRepository();
    }

    @Override
    public void injectApplication(IrisApplication irisApplication) {
        // Both the receiver and the filter are created at most once, so calling this again hands
        // the application the same two objects.
        Object receiver = this.stateHolder;
        if (receiver instanceof MemoizedSentinel) {
            synchronized (receiver) {
                receiver = this.stateHolder;
                if (receiver instanceof MemoizedSentinel) {
                    receiver = new HeadphoneReceiver();
                    DoubleCheck.reentrantCheck(this.stateHolder, receiver);
                    this.stateHolder = receiver;
                }
            }
        }
        irisApplication.btReceiver = (HeadphoneReceiver) receiver;
        Object filter = this.intentFilterHolder;
        if (filter instanceof MemoizedSentinel) {
            synchronized (filter) {
                filter = this.intentFilterHolder;
                if (filter instanceof MemoizedSentinel) {
                    // The filter matches two actions: Bluetooth adapter state changes and a remote
                    // device's ACL link disconnecting.
                    filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
                    ((IntentFilter) filter).addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
                    DoubleCheck.reentrantCheck(this.intentFilterHolder, filter);
                    this.intentFilterHolder = filter;
                }
            }
        }
        irisApplication.btFilter = (IntentFilter) filter;
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return new ServiceComponent(null);
    }
}
