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

import f0.q.q0;
import f0.q.t0;

import java.util.Objects;
import java.util.Set;

/**
 * Holds the application-wide singletons. Each holder field starts as a g0.b.b_2 placeholder and is
 * replaced exactly once by the real object. The nested components read these same fields, so the
 * activity, the receiver and every injected fragment share one HeadphoneViewModel.
 */
public final class DependencyContainer extends InjectableViewBase {
    public final g0.a.a.c.d.a contextModule;
    /**
     * volatile is needed for the double-checked reads. A thread that sees a non-placeholder value
     * must also see that object fully built.
     */
    public volatile Object headphonePrefsHolder = new g0.b.b_2();
    public volatile Object headphoneRepoHolder = new g0.b.b_2();
    public volatile Object intentFilterHolder = new g0.b.b_2();
    public volatile Object stateHolder = new g0.b.b_2();

    /**
     * Retained-activity scope. It keeps one object from b() and hands out a new builder on each
     * a().
     */
    public final class ActivityComponent extends InjectableServiceBase {
        public volatile Object activityHolder = new g0.b.b_2();

        public ActivityComponent(DependencyContainerArg arg) {
        }

        /**
         * Its constructor ignores the argument, so activity starts null.
         */
        public final class ActivityRetainedBuilder implements g0.a.a.c.a.a {
            public Activity activity;

            public ActivityRetainedBuilder(DependencyContainerArg arg) {
            }
        }

        /**
         * Per-activity scope. Its fragment components take the headphone model from the outer
         * container, not from this scope.
         */
        public final class ActivityViewModelComponent extends InjectableActivityBase {
            public final Activity activity;

            public final class FragmentComponent extends InjectableBase {
                public final Fragment fragment;

                /**
                 * arg is ignored. Only the fragment is kept, for building its view-model factory
                 * set.
                 */
                public FragmentComponent(Fragment fragment, DependencyContainerArg arg) {
                    this.fragment = fragment;
                }

                /**
                 * Every inject method assigns the same container-wide instance, so state set on
                 * one headphone screen is seen on all of them.
                 */
                @Override
                public void inject(HeadphonesHostFragment hostFragment) {
                    hostFragment.headphoneViewModel = DependencyContainer.this.getHeadphoneRepository();
                }

                @Override
                public void inject(HeadphonesAddOrBuyFragment addOrBuyFragment) {
                    addOrBuyFragment.headphoneViewModel = DependencyContainer.this.getHeadphoneRepository();
                }

                @Override
                public void inject(HeadphonesFragment headphonesFragment) {
                    headphonesFragment.headphoneViewModel = DependencyContainer.this.getHeadphoneRepository();
                }

                @Override
                public void inject(HeadphonesDeviceConnectionsFragment deviceConnectionsFragment) {
                    deviceConnectionsFragment.headphoneViewModel = DependencyContainer.this.getHeadphoneRepository();
                }

                @Override
                public void inject(HeadphonesWaitingFragment waitingFragment) {
                    waitingFragment.headphoneViewModel = DependencyContainer.this.getHeadphoneRepository();
                }

                @Override
                public void inject(HeadphonesSelectDeviceFragment selectDeviceFragment) {
                    selectDeviceFragment.headphoneViewModel = DependencyContainer.this.getHeadphoneRepository();
                }

                /**
                 * Builds this fragment's view-model factory set. Both factories get the fragment's
                 * own arguments bundle, so they start from the same state.
                 */
                @Override
                public Set<t0.b_2> g() {
                    Fragment owner = this.fragment;
                    Application application = (Application) DependencyContainer.this.contextModule.a.getApplicationContext();
                    // A null application context fails here with this message before any factory
                    // is built.
                    Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
                    b.d.b.b.p viewModelFactoryMap = b.d.b.b.x.m;
                    Bundle arguments = owner.o_3;
                    q0 savedStateFactory = new q0(application, owner, arguments);
                    f0.n.a.a factory = new f0.n.a.a(owner, arguments, savedStateFactory, viewModelFactoryMap);
                    int k = b.d.b.b.r.k;
                    return new b.d.b.b.a0<>(factory);
                }

                @Override
                public void inject(IrisLevelsFragment irisLevelsFragment) {
                    irisLevelsFragment.headphoneViewModel = DependencyContainer.this.getHeadphoneRepository();
                }

                @Override
                public void inject(HeadphonesSettingsFragment settingsFragment) {
                    settingsFragment.headphoneViewModel = DependencyContainer.this.getHeadphoneRepository();
                }

                @Override
                public void inject(HeadphonesRenameFragment renameFragment) {
                    renameFragment.headphoneViewModel = DependencyContainer.this.getHeadphoneRepository();
                }

                @Override
                public void inject(FirmwareUpgradeFragment firmwareUpgradeFragment) {
                    firmwareUpgradeFragment.headphoneViewModel = DependencyContainer.this.getHeadphoneRepository();
                }

                @Override
                public void accept(PlayerContentFragment playerContentFragment) {
                    playerContentFragment.headphoneViewModel = DependencyContainer.this.getHeadphoneRepository();
                }

                @Override
                public void inject(HeadphonesStandbyTimerFragment standbyTimerFragment) {
                    standbyTimerFragment.headphoneViewModel = DependencyContainer.this.getHeadphoneRepository();
                }

                @Override
                public void inject(FirmwareUpgradeWhatsNewFragment whatsNewFragment) {
                    whatsNewFragment.headphoneViewModel = DependencyContainer.this.getHeadphoneRepository();
                }

                @Override
                public void inject(HeadphonesTutorialFragment tutorialFragment) {
                    tutorialFragment.headphoneViewModel = DependencyContainer.this.getHeadphoneRepository();
                }
            }

            public final class ViewModelHolderComponent implements g0.a.a.c.a.c {
                public Fragment fragment;

                public ViewModelHolderComponent(DependencyContainerArg arg) {
                }
            }

            public ActivityViewModelComponent(Activity activity, DependencyContainerArg arg) {
                this.activity = activity;
            }

            @Override
            public g0.a.a.c.a.c c() {
                // A new holder on each call; nothing is cached.
                return new ViewModelHolderComponent(null);
            }

            @Override
            public void accept(MainActivity mainActivity) {
                // The activity gets the same shared headphone model as the fragments.
                mainActivity.headphoneViewModel = DependencyContainer.this.getHeadphoneRepository();
            }

            /**
             * Same as the fragment version, except the state bundle comes from the launching
             * intent's extras, or null when the activity has no intent.
             */
            @Override
            public Set<t0.b_2> b() {
                Activity owner = this.activity;
                Application application = (Application) DependencyContainer.this.contextModule.a.getApplicationContext();
                Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
                b.d.b.b.p viewModelFactoryMap = b.d.b.b.x.m;
                // Assumes the activity is a ComponentActivity; any other kind throws
                // ClassCastException.
                ComponentActivity componentActivity = (ComponentActivity) owner;
                Bundle extras;
                if (owner.getIntent() != null) {
                    extras = owner.getIntent().getExtras();
                } else {
                    extras = null;
                }
                q0 savedStateFactory = new q0(application, componentActivity, extras);
                f0.n.a.a factory = new f0.n.a.a(componentActivity, extras, savedStateFactory, viewModelFactoryMap);
                int k = b.d.b.b.r.k;
                return new b.d.b.b.a0<>(factory);
            }
        }

        @Override
        public g0.a.a.c.a.a a() {
            return new ActivityRetainedBuilder(null);
        }

        @Override
        public g0.a.a.a b() {
            Object holder = this.activityHolder;
            if (holder instanceof g0.b.b_2) {
                // The lock is taken on the placeholder itself, which every caller shares until it
                // is replaced.
                synchronized (holder) {
                    holder = this.activityHolder;
                    if (holder instanceof g0.b.b_2) {
                        holder = new g0.a.a.c.c.b_2.e_2();
                        g0.b.a.a(this.activityHolder, holder);
                        // The field is written only after the object is fully built, so unlocked
                        // readers never see it half made.
                        this.activityHolder = holder;
                    }
                }
            }
            return (g0.a.a.a) holder;
        }
    }

    public final class ServiceComponent implements g0.a.a.c.a.b_2 {
        public ServiceComponent(DependencyContainerArg arg) {
        }
    }

    /**
     * arg is ignored. contextModule.a supplies the context used for prefs, the headphone model and
     * the factories.
     */
    public DependencyContainer(g0.a.a.c.d.a contextModule, DependencyContainerArg arg) {
        this.contextModule = contextModule;
    }

    // double-checked lazy singleton
    public final HeadphonePrefs getHeadphonePrefs() {
        Object prefs = this.headphonePrefsHolder;
        if (prefs instanceof g0.b.b_2) {
            synchronized (prefs) {
                prefs = this.headphonePrefsHolder;
                if (prefs instanceof g0.b.b_2) {
                    Context context = this.contextModule.a;
                    // A null context fails here with this message before any preferences file is
                    // opened.
                    Objects.requireNonNull(context, "Cannot return null from a non-@Nullable @Provides method");
                    j.z.c.j_2.e(context, "appContext");
                    // Mode 0 is MODE_PRIVATE, so the file is readable only by this app.
                    SharedPreferences sharedPreferences = context.getSharedPreferences("iris_headphone_prefs", 0);
                    j.z.c.j_2.d(sharedPreferences, "appContext.getSharedPref\u2026FS, Context.MODE_PRIVATE)");
                    HeadphonePrefs headphonePrefs = new HeadphonePrefs(sharedPreferences);
                    g0.b.a.a(this.headphonePrefsHolder, headphonePrefs);
                    this.headphonePrefsHolder = headphonePrefs;
                    prefs = headphonePrefs;
                }
            }
        }
        return (HeadphonePrefs) prefs;
    }

    // double-checked lazy singleton
    public final HeadphoneViewModel getHeadphoneRepository() {
        Object repository = this.headphoneRepoHolder;
        if (repository instanceof g0.b.b_2) {
            synchronized (repository) {
                repository = this.headphoneRepoHolder;
                if (repository instanceof g0.b.b_2) {
                    Context context = this.contextModule.a;
                    Objects.requireNonNull(context, "Cannot return null from a non-@Nullable @Provides method");
                    // Prefs come from their own singleton, so this takes a second lock while
                    // holding the repository lock. That cannot deadlock, because the prefs path
                    // never takes the repository lock.
                    HeadphonePrefs prefs = getHeadphonePrefs();
                    j.z.c.j_2.e(context, "appContext");
                    j.z.c.j_2.e(prefs, "prefs");
                    HeadphoneViewModel viewModel = new HeadphoneViewModel(context, prefs);
                    g0.b.a.a(this.headphoneRepoHolder, viewModel);
                    this.headphoneRepoHolder = viewModel;
                    repository = viewModel;
                }
            }
        }
        return (HeadphoneViewModel) repository;
    }

    @Override
    public void inject(HeadphoneReceiver headphoneReceiver) {
        // The receiver gets the shared model, not a new one.
        headphoneReceiver.headphoneViewModel = getHeadphoneRepository();
    }

    @Override
    public void injectApplication(IrisApplication irisApplication) {
        // The receiver and the intent filter are each created once. Calling this again hands the
        // application the same two objects.
        Object receiver = this.stateHolder;
        if (receiver instanceof g0.b.b_2) {
            synchronized (receiver) {
                receiver = this.stateHolder;
                if (receiver instanceof g0.b.b_2) {
                    receiver = new HeadphoneReceiver();
                    g0.b.a.a(this.stateHolder, receiver);
                    this.stateHolder = receiver;
                }
            }
        }
        irisApplication.btReceiver = (HeadphoneReceiver) receiver;
        Object filter = this.intentFilterHolder;
        if (filter instanceof g0.b.b_2) {
            synchronized (filter) {
                filter = this.intentFilterHolder;
                if (filter instanceof g0.b.b_2) {
                    filter = b.d.a.d.a.e0();
                    g0.b.a.a(this.intentFilterHolder, filter);
                    this.intentFilterHolder = filter;
                }
            }
        }
        irisApplication.btFilter = (IntentFilter) filter;
    }

    @Override
    public g0.a.a.c.a.b_2 c() {
        return new ServiceComponent(null);
    }
}
