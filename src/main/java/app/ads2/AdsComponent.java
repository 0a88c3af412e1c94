/*
 * Holds a process-wide ads component that owns a graph of providers. getInstance builds it once
 * from the application context, starts the AdsStarter, runs the info handler and, when a flag
 * allows, registers preference keys and a listener on the PreferenceWatcher. The first constructor
 * fills the fields with DependencyProvider objects, which getInstance and createInfoHandler cast
 * back. The second constructor stores Source objects, which zza resolves to build a PackService,
 * so each method works only with the fields set by its matching constructor.
 */
package app.ads2;

import android.content.Context;

import adsclient.ClientInfo;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zzg;
import com.google.android.gms.ads.internal.zzt;
import inject.BoundSource;
import inject.LazyValue;
import inject.LazyValues;
import inject.Source;
import packdata.PackData;
import packs.PackFiles;
import packs.PackScheduler;
import packs.PackService;
import packs.PackStateStore;
import packtask.PackTask;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class AdsComponent implements Source {
    /**
     * Set only inside the synchronized getInstance and then returned by every later call.
     */
    public static AdsComponent instance;
    public final Source self;
    /**
     * The fields are typed Object so either constructor can store its own kind of provider.
     */
    public final Object config;
    public final Object appContext;
    public final Object gmsInfo;
    public final Object settings;
    public final Object loader;
    public final Object adConfig;
    public final Object infoSource;
    public final Object bundleBuilder;
    public final Object store;

    /**
     * Each provider is assigned before the factories that take it. appContext, gmsInfo and
     * settings feed the starter, adConfig and infoSource feed bundleBuilder, and bundleBuilder
     * feeds store.
     */
    public AdsComponent(Context context, ClientInfo clientInfo, zzg util, AndroidBug5497Workaround workaround) {
        self = this;
        // config keeps the raw ClientInfo, which createInfoHandler casts back, while adConfig
        // holds the same object wrapped in a provider.
        this.config = clientInfo;
        appContext = ConstantProvider.of(context);
        gmsInfo = ConstantProvider.of(util);
        settings = ConstantProvider.of(workaround);
        loader = CachingProvider.wrap(new AdsStarterFactory(
                (DependencyProvider) appContext,
                (DependencyProvider) gmsInfo,
                (DependencyProvider) settings,
                0));
        adConfig = ConstantProvider.of(clientInfo);
        infoSource = CachingProvider.wrap(new AdsInfoSourceFactory(
                (DependencyProvider) adConfig,
                (DependencyProvider) gmsInfo,
                (DependencyProvider) settings,
                0));
        // Unlike its neighbours, bundleBuilder is not passed through CachingProvider.wrap.
        bundleBuilder = new BundleBuilderFactory((DependencyProvider) adConfig, (DependencyProvider) infoSource);
        store = CachingProvider.wrap(new PreferenceWatcherFactory(
                (DependencyProvider) appContext,
                (DependencyProvider) bundleBuilder,
                0));
    }

    /**
     * The class lock makes concurrent first calls create a single instance. Later calls ignore
     * their context argument.
     */
    public static synchronized AdsComponent getInstance(Context context) {
        AdsComponent current = instance;
        if (current != null) {
            return current;
        }
        // The application context is used so the singleton does not hold on to an activity or
        // other short-lived context.
        Context applicationContext = context.getApplicationContext();
        AdsFlags.initialize(applicationContext);

        zzg util = zzt.zzo().getUtil();

        util.zzr(applicationContext);
        Objects.requireNonNull(applicationContext);

        ClientInfo clientInfo = zzt.zzB();
        Objects.requireNonNull(clientInfo);

        Class<AndroidBug5497Workaround> workaroundClass = AndroidBug5497Workaround.class;
        AndroidBug5497Workaround workaround = zzt.zzn();
        Checks.requireInstance(workaroundClass, workaround);

        // instance is assigned before the startup steps below. If one of them throws, later calls
        // return this instance without repeating startup.
        instance = new AdsComponent(applicationContext, clientInfo, util, workaround);
        ((AdsStarter) ((DependencyProvider) instance.loader).zzb()).start();
        instance.createInfoHandler().zzc();

        // The watcher is resolved even when the flag below is off.
        PreferenceWatcher watcher = (PreferenceWatcher) ((DependencyProvider) instance.store).zzb();
        BooleanFlag enabledFlag = AdsFlags.watchPreferencesEnabled;
        if ((Boolean) zzba.zzc().get(enabledFlag)) {
            zzt.zzp();

            StringFlag keysFlag = AdsFlags.watchedPreferences;
            // Every key of the map built from the watchedPreferences flag string is added to the
            // watcher. The map is then handed to the listener.
            Map map = com.google.android.gms.ads.internal.util.zzt.zzu((String) zzba.zzc().get(keysFlag));

            for (String key : (Set<String>) map.keySet()) {
                watcher.addKey(key);
            }

            PreferenceMapListener listener = new PreferenceMapListener(watcher, map);
            // The listener is added under the watcher's lock, as the watcher's listener list is
            // shared state.
            synchronized (watcher) {
                watcher.listeners.add(listener);
            }
        }

        return instance;
    }

    /**
     * Each call builds a new n_2 from the raw ClientInfo and the AdsInfoSource resolved from
     * infoSource.
     */
    public final com.google.android.gms.internal.ads.n_2 createInfoHandler() {
        AdsInfoSource source = (AdsInfoSource) ((DependencyProvider) infoSource).zzb();
        ClientInfo clientInfo = (ClientInfo) this.config;
        return new com.google.android.gms.internal.ads.n_2(7, clientInfo, source);
    }

    @Override
    public final Object zza() {
        // Every source is resolved; only some of the values feed the service
        Object configValue = ((Source) config).zza();
        LazyValue lazySelf = LazyValues.lazy(self);
        Object contextValue = ((Source) appContext).zza();
        PackData packData = (PackData) ((Source) gmsInfo).zza();
        Object settingsValue = ((Source) settings).zza();
        Object loaderValue = ((Source) loader).zza();
        Object adConfigValue = ((Source) adConfig).zza();
        LazyValue lazyInfoSource = LazyValues.lazy((Source) infoSource);
        PackTask packTask = (PackTask) ((Source) bundleBuilder).zza();
        Object storeValue = ((Source) store).zza();
        Object shared = PackService.shared;
        com.google.android.play.core.assetpacks.c_2 servicePart =
                (com.google.android.play.core.assetpacks.c_2) configValue;
        com.google.android.play.core.assetpacks.b_2 contextPart =
                (com.google.android.play.core.assetpacks.b_2) contextValue;
        com.google.android.play.core.assetpacks.j_2 settingsPart =
                (com.google.android.play.core.assetpacks.j_2) settingsValue;
        PackStateStore stateStore = (PackStateStore) loaderValue;
        PackFiles files = (PackFiles) adConfigValue;
        PackScheduler scheduler = (PackScheduler) storeValue;
        return new PackService(servicePart, lazySelf, contextPart, lazyInfoSource);
    }

    /**
     * This form takes ready-made sources and is the one zza expects, since zza casts every field
     * to Source.
     */
    public AdsComponent(
            Source config,
            BoundSource self,
            BoundSource appContext,
            Source gmsInfo,
            Source settings,
            Source loader,
            Source adConfig,
            Source infoSource,
            Source bundleBuilder,
            Source store) {
        this.config = config;
        this.self = self;
        this.appContext = appContext;
        this.gmsInfo = gmsInfo;
        this.settings = settings;
        this.loader = loader;
        this.adConfig = adConfig;
        this.infoSource = infoSource;
        this.bundleBuilder = bundleBuilder;
        this.store = store;
    }
}
