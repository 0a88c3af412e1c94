/*
 * Builds, in a single constructor, a graph of providers and factories for ad rendering, using an
 * AppComponents bundle, the per-ad AdContext, an EventHub and several source arguments, and keeps
 * most pieces in public fields. Order inside the constructor matters: every object is created
 * after all objects it receives, so jsBridgeHolder comes first and adComponentProvider comes last
 * among the graph pieces. A few providers (jsBridgeHolder, trackerProvider, signalsSourceProvider,
 * adConfigProvider, storageStateProvider) go to many consumers and tie the graph together. The
 * overridden getters hand out objects from these providers or fields read from adContext and
 * eventHub, and createRequestComponent passes this component on to a RequestComponent.
 */
package app.ads2;

import com.google.android.gms.internal.ads.zzfio;
import defaults.SdkDefaults;
import signals.SignalsSource;

/**
 * Inherits from BaseAdComponent and fills every field in its constructor; the getters below are
 * the only methods, and each reads from fields the constructor has already set.
 */
public final class AdRenderComponent extends BaseAdComponent {
    /**
     * Holds the same reference as this; createRequestComponent passes it as the parent component
     * of each RequestComponent.
     */
    public final AdRenderComponent self = this;
    /**
     * Source of the app-wide providers (context, clock, flags, executors, thread pool and others)
     * that almost every factory in the constructor takes.
     */
    public final AppComponents appComponents;
    /**
     * Per-ad context; it feeds jsBridgeHolder, adConfigProvider, fileLoaderProvider, the session
     * and page factories, and getRequestInfo reads its requestInfo on each call.
     */
    public final AdContext adContext;
    /**
     * Received as the constructor's interceptors argument; many event-side objects (CookieStore,
     * StateTracker, CacheHolder, NativeBinder, ViewStore and others) take it, and
     * getListenerRegistry reads listenerRegistry from it.
     */
    public final EventHub eventHub;
    /**
     * The fields from here through handlerWrapper are public and not final. The shown code assigns
     * them only in the constructor, but other code could reassign them later, and any object that
     * already received the old reference would keep it.
     */
    public JsBridgeHolder jsBridgeHolder;
    public ResponseWrapper responseWrapper;
    public LazyProvider trackerProvider;
    public LazyProvider inspectorProvider;
    public LazyProvider signalsCollectorProvider;
    public SessionStore sessionStore;
    public TicketBinder ticketBinder;
    public ClockStore clockStore;
    public LazyProvider taskQueueProvider;
    public LazyProvider signalsTaskProvider;
    public LazyProvider signalsExecutorProvider;
    public LazyProvider rendererExecutorProvider;
    public LazyProvider executorMapProvider;
    public LazyProvider jsonSignalsProvider;
    public RendererConfig listenerSet;
    public LazyProvider queueWorkerProvider;
    public LazyProvider mediaSignalsProvider;
    public LazyProvider aggregatedSignalsProvider;
    public LazyProvider adSignalsProvider;
    public ReportLogger reportLogger;
    public LazyProvider preferencesProvider;
    public BundleStore bundleStore;
    public LazyProvider bundleSignalsProvider;
    public LazyProvider signalsSourceProvider;
    public ResponseWrapper measurementWrapper;
    public InspectorServerData inspectorServerData;
    public ScriptMap scriptMap;
    public LazyProvider adConfigProvider;
    public CookieSetter cookieSetter;
    public RenderInBrowserFlag renderInBrowserFlag;
    public LazyProvider contentUrlOptOutProvider;
    public com.google.android.gms.internal.ads.u_2 contentVerticalOptOut;
    public com.google.android.gms.internal.ads.w_2 appMeasurementConsent;
    public ClockStore inspectorGesture;
    public TestModeFlag testModeFlag;
    public LazyProvider privacyConsentProvider;
    public TopicsRecorder topicsRecorder;
    public ResponseWrapper topicsWrapper;
    public ScriptBridge scriptBridge;
    public SignalBuilder signalBuilder;
    public LazyProvider fileLoaderProvider;
    public LazyProvider adRequestProvider;
    public LazyProvider clockSettingsProvider;
    public ViewabilityTracker viewabilityTracker;
    public AdContextHolder contextHolder;
    public LazyProvider navigationMediaProvider;
    public LazyProvider renderTimerProvider;
    public LazyProvider adTimingProvider;
    public LazyProvider assetProvider;
    public LazyProvider activityProvider;
    public ViewTracker viewTracker;
    public CookieStore cookieStore;
    public LazyProvider adLoader;
    public NavigationTracker loaderNavigationTracker;
    public ThirdPartyBinder thirdPartyBinder;
    public LazyProvider thirdPartyProvider;
    public LazyProvider sourceMapProvider;
    public com.google.android.gms.internal.ads.z_2 executorWrapper;
    public LazyProvider viewTrackerProvider;
    public LazyProvider storageStateProvider;
    public SessionBinder sessionBinder;
    public BannerLoader bannerLoader;
    public SignalsLoader signalsLoader;
    public com.google.android.gms.internal.ads.z_2 configExecutorWrapper;
    public JsonLoader jsonLoader;
    public ReportBinder reportBinder;
    public StorageBinder storageBinder;
    public ResponseWrapper setWrapper;
    public ResponseWrapper pageWrapper;
    public com.google.android.gms.internal.ads.t_2 contextExecutor;
    public JsHolder jsHolder;
    public com.google.android.gms.internal.ads.u_2 contextWrapper;
    public SignalsLoader scheduledSignalsLoader;
    public RenderTimer renderTimer;
    public LazyProvider listenerProvider;
    public MediaLoader mediaLoader;
    public ScheduleBinder scheduleBinder;
    public StorageBinder executorStorageBinder;
    public InspectorServerData executorInspector;
    public ReportLogger executorReportLogger;
    public ClockStore executorClockStore;
    public com.google.android.gms.internal.ads.w_2 browserConsent;
    public NavigationTracker executorNavigationTracker;
    public LazyProvider queueProvider;
    public CompositeBinder compositeBinder;
    public NavigationTracker contextNavigationTracker;
    public com.google.android.gms.internal.ads.u_2 handlerWrapper;
    /**
     * The fields from here to the end are final, so each keeps the object the constructor gave it
     * for the life of the component.
     */
    public final LazyProvider signalsRequestProvider;
    public final LazyProvider requestHolderProvider;
    public final LazyProvider requestSetProvider;
    public final LazyProvider adRendererProvider;
    public final LazyProvider rendererTimerProvider;
    public final LazyProvider presenterProvider;
    public final LazyProvider renderListenerProvider;
    public final LazyProvider renderRequestProvider;
    public final LazyProvider webViewProvider;
    public final LazyProvider firstPartyProvider;
    public final LazyProvider rendererMapProvider;
    public final LazyProvider navigationExecutorProvider;
    public final LazyProvider navigationSetProvider;
    public final LazyProvider navigationTimerProvider;
    public final LazyProvider contentProvider;
    public final LazyProvider signalsContentProvider;
    public final LazyProvider timingViewProvider;
    public final LazyProvider viewSignalsProvider;
    public final LazyProvider adComponentProvider;
    public final JsonLoader signalsJsonLoader;
    public final StateTracker eventStateTracker;
    public final SettingsTracker storageSettingsTracker;
    public final SignalsBinder signalsBinder;
    public final CacheHolder eventCacheHolder;
    public final LazyProvider optionProvider;
    public final RenderInBrowserFlag optionFlag;
    public final ConfigTracker configTracker;
    public final RenderScheduler renderScheduler;
    public final LazyProvider navigationStateProvider;
    public final ControlWrapper controlWrapper;
    public final NativeBinder nativeBinder;
    public final ViewStore viewStore;
    public final FileLoader fileLoader;
    public final LazyProvider navigationViewProvider;
    public final TimerHolder timerHolder;
    public final ViewStore eventViewStore;
    public final CacheHolder secondaryCacheHolder;
    public final TokenHolder tokenHolder;
    public final NativeBinder secondaryNativeBinder;
    public final LazyProvider storageRequestProvider;
    public final LazyProvider requestWorkerProvider;
    public final LazyProvider navigationMediaLoaderProvider;
    public final LazyProvider timingJsProvider;
    public final JsHolder signalsJsHolder;
    public final StateTracker secondaryStateTracker;
    public final TokenHolder primaryTokenHolder;
    public final LazyProvider rendererStorageProvider;
    public final LazyProvider clockSetProvider;
    public final AudioTracker audioTracker;
    public final IdFactory idFactory;
    public final VisibilityHolder visibilityHolder;
    public final LazyProvider audioSetProvider;
    public final StateTracker pageStateTracker;
    public final PageHolder pageHolder;

    // Wires the provider graph used for ad rendering.
    public AdRenderComponent(AppComponents appComponents, AdSource interceptor, WebSource settingsStore, SignalsSource sessionFactory, SignalsSource gate, EventHub interceptors, AdContext adContext, NavigationSource offerCache, ContextSource navigationTracker, HandlerSource eventHooks) {
        this.appComponents = appComponents;
        this.adContext = adContext;
        this.eventHub = interceptors;
        // Built first because most later factories take it, either directly or through providers
        // that wrap it, such as responseWrapper and inspectorProvider.
        JsBridgeHolder jsBridgeHolder = new JsBridgeHolder(adContext);
        this.jsBridgeHolder = jsBridgeHolder;
        // Many constructors in this method end with an integer, and the same class appears with
        // different integers (for example, CookieSetter with 14, 1, 13, 12, 2 and 4). Each integer
        // belongs to its own call, so keep the two together when moving or copying lines.
        this.responseWrapper = new ResponseWrapper(jsBridgeHolder, 4);
        // trackerProvider is wrapped once and reused: getTracker returns what it yields, and
        // sessionStore, rendererSetup, webViewProvider, rendering, networkRenderer and
        // unifiedLoader all receive this same provider object.
        this.trackerProvider = Memoizer.memoize(new CookieSetter(appComponents.adsProvider, 14));
        // A chained assignment sets both the field and a local, so the next line can pass the
        // local.
        LazyProvider inspectorProvider = this.inspectorProvider = Memoizer.memoize(new InspectorServerData(jsBridgeHolder, 7));
        // Must follow the two lines before it, because it takes inspectorProvider and
        // responseWrapper, both of which must already be assigned.
        this.signalsCollectorProvider = Memoizer.memoize(new SignalsCollectorFactory(appComponents.urlProvider, appComponents.clock, jsBridgeHolder, inspectorProvider, this.responseWrapper, 0));
        // One background executor is fetched here and passed to dozens of the factories below, so
        // most executor-bound work in this graph goes to the same object.
        ExecutorFactory executor = ComponentUtils.BACKGROUND_EXECUTOR;
        // sessionStore needs trackerProvider and signalsCollectorProvider, so it can only be built
        // after both. Later, it is the first argument of adComponentProvider.
        this.sessionStore = new SessionStore(appComponents.componentInstance, appComponents.context, appComponents.executorProvider, jsBridgeHolder, this.responseWrapper, this.trackerProvider, this.signalsCollectorProvider);
        this.ticketBinder = new TicketBinder(appComponents.context);
        this.clockStore = new ClockStore(jsBridgeHolder, 6);
        // taskQueueProvider is shared by signalsTaskProvider, queueWorkerProvider, renderContext
        // and queueStorageBinder.
        this.taskQueueProvider = Memoizer.memoize(QueueModule.QUEUE);
        this.signalsTaskProvider = Memoizer.memoize(new SignalsTaskFactory(appComponents.context, this.ticketBinder, appComponents.executorProvider, this.clockStore, this.taskQueueProvider, 0));
        this.signalsExecutorProvider = Memoizer.memoize(SignalsExecutorModule.EXECUTOR);
        this.rendererExecutorProvider = Memoizer.memoize(RendererExecutorModule.EXECUTOR);
        // Each ScriptMap.builder call in this constructor receives exactly the number of put calls
        // that follow it: 2 here, 2 for scriptMap, 9 for the command map and 4 for renderers. Keep
        // that number in step when adding or removing entries.
        ScriptMapBuilder executorMapBuilder = ScriptMap.builder(2);
        // The keys are zzfio constants; each maps one of the two executor providers built just
        // above.
        executorMapBuilder.put(zzfio.SIGNALS, this.signalsExecutorProvider);
        executorMapBuilder.put(zzfio.RENDERER, this.rendererExecutorProvider);
        ScriptMap executorMap = executorMapBuilder.build();
        ExecutorMapFactory executorMapFactory = new ExecutorMapFactory(this.signalsTaskProvider, executorMap);
        // Combines the shared background executor with executorMapFactory, which pairs
        // signalsTaskProvider with the two-entry executor map.
        this.executorMapProvider = Memoizer.memoize(new com.google.android.gms.internal.ads.z_2(executor, executorMapFactory, 4));
        // In every RendererConfig.builder(a, b) call in this constructor, a equals the number of f
        // calls that follow and b the number of e calls. Here, builder(2, 0) is followed by two f
        // calls. Adding an entry means raising the matching count.
        com.google.android.gms.internal.ads.n_2 listenerBuilder = RendererConfig.builder(2, 0);
        listenerBuilder.f(ListenerModule.SIGNALS_LISTENER);
        listenerBuilder.f(DefaultsModule.SET_LISTENER);
        RendererConfig listenerConfig = listenerBuilder.g();
        // jsonSignalsProvider uses the two-listener config built just above, along with the
        // signals collector and the IO executor.
        this.jsonSignalsProvider = Memoizer.memoize(new JsonLoader(this.signalsCollectorProvider, listenerConfig, appComponents.ioExecutorProvider, 4));
        com.google.android.gms.internal.ads.n_2 queueListenerBuilder = RendererConfig.builder(1, 0);
        queueListenerBuilder.f(QueueModule.QUEUE_LISTENER);
        // Stored in a field, unlike most configs here, and then passed to mediaSignalsProvider on
        // the next two lines.
        this.listenerSet = queueListenerBuilder.g();
        this.queueWorkerProvider = Memoizer.memoize(new com.google.android.gms.internal.ads.w_2(this.taskQueueProvider, 6));
        this.mediaSignalsProvider = Memoizer.memoize(new MediaLoader(this.listenerSet, this.queueWorkerProvider, 8));
        // Merges the JSON and media signal providers on the shared executor; the result is one of
        // the f entries in signalsConfig below.
        this.aggregatedSignalsProvider = Memoizer.memoize(new SignalsAggregatorFactory(this.jsonSignalsProvider, executor, this.mediaSignalsProvider, 2));
        this.adSignalsProvider = Memoizer.memoize(new com.google.android.gms.internal.ads.t_2(appComponents.sessionProvider, appComponents.componentInstance, 8));
        // The pair gate and adSignalsProvider also goes to viewTracker, signalsTiming,
        // signalsJsonLoader, signalsBinder, controlWrapper, signalsJsHolder and signalsRenderer.
        // Changing adSignalsProvider therefore affects all of them.
        this.reportLogger = new ReportLogger(gate, this.adSignalsProvider);
        this.preferencesProvider = Memoizer.memoize(AdSource.DEFAULT_PREFERENCES);
        // The chained assignment keeps bundleStore for the bundle signals chain on the next lines
        // and for AdRenderer further down.
        BundleStore bundleStore = this.bundleStore = new BundleStore(new PackageInfoFactory(appComponents.context), appComponents.versionProvider);
        BundleSignalsFactory bundleSignals = new BundleSignalsFactory(bundleStore, appComponents.flags);
        PreferencesSignalsFactory preferencesSignals = new PreferencesSignalsFactory(this.preferencesProvider, bundleSignals);
        // Ends a chain: bundleStore and flags feed BundleSignalsFactory, which, with
        // preferencesProvider, feeds PreferencesSignalsFactory, which is then bound to the
        // executor.
        this.bundleSignalsProvider = Memoizer.memoize(new SignalsStorageFactory(preferencesSignals, executor, 6));
        // builder(2, 2) matches the two e calls (executorMapProvider, reportLogger) and the two f
        // calls (aggregatedSignalsProvider, bundleSignalsProvider) below.
        com.google.android.gms.internal.ads.n_2 signalsBuilder = RendererConfig.builder(2, 2);
        signalsBuilder.e(this.executorMapProvider);
        signalsBuilder.f(this.aggregatedSignalsProvider);
        signalsBuilder.e(this.reportLogger);
        signalsBuilder.f(this.bundleSignalsProvider);
        RendererConfig signalsConfig = signalsBuilder.g();
        SignalsSetFactory signalsSet = new SignalsSetFactory(signalsConfig);
        // signalsSourceProvider is one of the most shared providers: sourceMapProvider,
        // renderContext, both third-party adapter factories, rtbRenderer, rendering, threadSource,
        // unifiedLoader and adComponentProvider all take it.
        this.signalsSourceProvider = Memoizer.memoize(new JsHolder(executor, appComponents.threadPoolProvider, signalsSet, 8));
        this.measurementWrapper = new ResponseWrapper(appComponents.measurementProvider, 2);
        this.inspectorServerData = new InspectorServerData(appComponents.consentProvider, 1);
        // Keys are command strings, so lookups by name elsewhere depend on these literals exactly
        // as spelled.
        ScriptMapBuilder scriptBuilder = ScriptMap.builder(2);
        scriptBuilder.put("setAppMeasurementNPA", this.measurementWrapper);
        scriptBuilder.put("setInspectorServerData", this.inspectorServerData);
        this.scriptMap = scriptBuilder.build();
        // adConfigProvider is read by cookieSetter, thirdPartyBinder, sourceMapProvider,
        // storageBinder, compositeBinder, the renderer bindings, firstPartyProvider and the
        // network config, so it is created before all of them.
        this.adConfigProvider = Memoizer.memoize(new SettingsTracker(adContext, appComponents.context, 4));
        this.cookieSetter = new CookieSetter(this.adConfigProvider, 1);
        this.renderInBrowserFlag = new RenderInBrowserFlag(appComponents.browserSettingsProvider, 0);
        this.contentUrlOptOutProvider = Memoizer.memoize(new ContentOptOutFactory(appComponents.flags, 0));
        this.contentVerticalOptOut = new com.google.android.gms.internal.ads.u_2(appComponents.flags, 0);
        this.appMeasurementConsent = new com.google.android.gms.internal.ads.w_2(appComponents.context, 0);
        this.inspectorGesture = new ClockStore(appComponents.consentProvider, 0);
        this.testModeFlag = new TestModeFlag(0, appComponents.consentProvider);
        // Uses OnceProvider.of rather than Memoizer.memoize; keep the wrapper as it is when
        // editing this entry.
        this.privacyConsentProvider = OnceProvider.of(ConsentModule.PRIVACY_CONSENT);
        TopicsRecorder topicsRecorder = this.topicsRecorder = new TopicsRecorder(appComponents.context);
        this.topicsWrapper = new ResponseWrapper(topicsRecorder, 1);
        // Nine command names, each bound to one of the objects built on the lines just above. The
        // key strings must match the names the caller uses for lookup.
        ScriptMapBuilder commandBuilder = ScriptMap.builder(9);
        commandBuilder.put("setCookie", this.cookieSetter);
        commandBuilder.put("setRenderInBrowser", this.renderInBrowserFlag);
        commandBuilder.put("contentUrlOptedOutSetting", this.contentUrlOptOutProvider);
        commandBuilder.put("contentVerticalOptedOutSetting", this.contentVerticalOptOut);
        commandBuilder.put("setAppMeasurementConsentConfig", this.appMeasurementConsent);
        commandBuilder.put("setInspectorGesture", this.inspectorGesture);
        commandBuilder.put("setTestMode", this.testModeFlag);
        commandBuilder.put("setPrivacyPreservingApiConsent", this.privacyConsentProvider);
        commandBuilder.put("invokeGetTopicsApiWithRecordObservation", this.topicsWrapper);
        ScriptMap commands = commandBuilder.build();
        // scriptBridge combines the two-entry scriptMap and the nine-entry command map, and is
        // later passed to adComponentProvider.
        this.scriptBridge = new ScriptBridge(this.scriptMap, commands);
        this.signalBuilder = new SignalBuilder(appComponents.signalsConfigProvider, appComponents.deviceInfoProvider, appComponents.storageProvider, appComponents.networkProvider);
        this.fileLoaderProvider = Memoizer.memoize(new FileLoader(adContext, this.inspectorProvider, 2));
        // offerCache, one of the constructor's source arguments, enters the graph only here.
        // adRequestProvider then goes to renderRequestProvider, recursiveRenderer,
        // rendererSelection and rendering.
        this.adRequestProvider = Memoizer.memoize(new AdRequestFactory(offerCache, appComponents.ioExecutorProvider, this.signalBuilder, this.fileLoaderProvider, appComponents.cacheProvider));
        this.clockSettingsProvider = Memoizer.memoize(new ClockSettingsFactory(appComponents.context, appComponents.clock, 5));
        this.viewabilityTracker = new ViewabilityTracker(settingsStore, this.clockSettingsProvider, 2);
        // ofNullable, which the constructor later calls with a literal null, wraps the
        // navigationTracker argument. contextHolder then feeds navigationMediaProvider and
        // contextWrapper.
        this.contextHolder = AdContextHolder.ofNullable(navigationTracker);
        // navigationMediaProvider is the base of several providers: renderTimerProvider,
        // navigationExecutorProvider, navigationTimerProvider, navigationStateProvider,
        // navigationViewProvider and navigationMediaLoaderProvider.
        this.navigationMediaProvider = Memoizer.memoize(new MediaLoader(this.signalsTaskProvider, this.contextHolder, 6));
        this.renderTimerProvider = Memoizer.memoize(new RenderTimer(this.navigationMediaProvider, executor, 4));
        this.adTimingProvider = Memoizer.memoize(new com.google.android.gms.internal.ads.t_2(this.signalsCollectorProvider, appComponents.urlProvider, 7));
        this.assetProvider = Memoizer.memoize(new AssetFactory(this.queueWorkerProvider, appComponents.networkProvider, appComponents.clock, 3));
        // The result is one of the five f entries of presenterConfig further down.
        this.activityProvider = androidx.activity.h_2.d(this.adTimingProvider, executor, this.assetProvider, 3);
        this.viewTracker = new ViewTracker(gate, this.adSignalsProvider);
        this.cookieStore = new CookieStore(interceptors, 0);
        // This adLoader field feeds loaderNavigationTracker and loaderExecutor. getAdLoader does
        // not return it; that getter returns adComponentProvider instead.
        this.adLoader = Memoizer.memoize(new AssetFactory(appComponents.consentProvider, this.jsBridgeHolder, this.inspectorProvider, 2));
        this.loaderNavigationTracker = new NavigationTracker(this.adLoader, executor, 4);
        this.thirdPartyBinder = new ThirdPartyBinder(this.adConfigProvider);
        this.thirdPartyProvider = Memoizer.memoize(new com.google.android.gms.internal.ads.t_2(this.adConfigProvider, this.thirdPartyBinder, 9));
        // Pairs signalsSourceProvider with adConfigProvider. This is why signalsSourceProvider and
        // adConfigProvider must both exist before this line.
        this.sourceMapProvider = Memoizer.memoize(new com.google.android.gms.internal.ads.z_2(this.signalsSourceProvider, this.adConfigProvider, 7));
        CookieSetter executorCookieSetter = new CookieSetter(executor, 13);
        this.executorWrapper = new com.google.android.gms.internal.ads.z_2(executorCookieSetter, appComponents.threadPoolProvider, 10);
        this.viewTrackerProvider = Memoizer.memoize(new ViewTracker(appComponents.ioExecutorProvider, appComponents.clock, this.jsBridgeHolder, 1));
        // storageStateProvider is shared by sessionBinder, bannerLoader, storagePresenter,
        // storageSignals, storageSettingsTracker, renderScheduler, fileLoader and
        // storageRequestProvider.
        this.storageStateProvider = Memoizer.memoize(new SignalsStorageFactory(appComponents.ioExecutorProvider, this.viewTrackerProvider, 2));
        this.sessionBinder = new SessionBinder(this.storageStateProvider);
        this.bannerLoader = new BannerLoader(appComponents.context, this.sessionBinder, appComponents.timeProvider, this.storageStateProvider, this.clockSettingsProvider, this.jsBridgeHolder, this.signalsCollectorProvider, appComponents.webViewSettingsProvider, 0);
        this.signalsLoader = new SignalsLoader(appComponents.signalsHandlerProvider, this.jsBridgeHolder, appComponents.context, appComponents.appInfoProvider, 2);
        this.configExecutorWrapper = new com.google.android.gms.internal.ads.z_2(appComponents.ioExecutorProvider, this.jsBridgeHolder, 9);
        // This one-entry config holds responseWrapper, and both jsonLoader and setWrapper receive
        // the same config object.
        com.google.android.gms.internal.ads.n_2 wrapperBuilder = RendererConfig.builder(1, 0);
        wrapperBuilder.f(this.responseWrapper);
        RendererConfig wrapperConfig = wrapperBuilder.g();
        this.jsonLoader = new JsonLoader(executor, appComponents.context, wrapperConfig, 5);
        this.reportBinder = new ReportBinder(executor, appComponents.queueProvider, appComponents.rendererExecutorProvider, appComponents.preferencesProvider, 3);
        this.storageBinder = new StorageBinder(this.adConfigProvider, executor, 8);
        this.setWrapper = new ResponseWrapper(wrapperConfig, 5);
        PageFactory pageFactory = new PageFactory(adContext);
        this.pageWrapper = new ResponseWrapper(pageFactory, 6);
        this.contextExecutor = new com.google.android.gms.internal.ads.t_2(appComponents.context, executor, 10);
        this.jsHolder = new JsHolder(this.thirdPartyBinder, this.thirdPartyProvider, appComponents.context, 7);
        this.contextWrapper = new com.google.android.gms.internal.ads.u_2(this.contextHolder, 7);
        this.scheduledSignalsLoader = new SignalsLoader(executor, this.jsBridgeHolder, appComponents.executorProvider, appComponents.clock, 3);
        this.renderTimer = new RenderTimer(executor, appComponents.context, 5);
        this.listenerProvider = Memoizer.memoize(new SignalsAggregatorFactory(appComponents.listenerProvider, appComponents.context, executor, 3));
        this.mediaLoader = new MediaLoader(this.listenerProvider, executor, 9);
        this.scheduleBinder = new ScheduleBinder(appComponents.context, appComponents.executorProvider, appComponents.sdkVersion);
        this.executorStorageBinder = new StorageBinder(executor, appComponents.context, 10);
        this.executorInspector = new InspectorServerData(executor, 8);
        this.executorReportLogger = new ReportLogger(appComponents.mediaProvider, executor, appComponents.context, 4);
        this.executorClockStore = new ClockStore(executor, 8);
        this.browserConsent = new com.google.android.gms.internal.ads.w_2(appComponents.browserSettingsProvider, 8);
        this.executorNavigationTracker = new NavigationTracker(executor, appComponents.appInfoProvider, 7);
        this.queueProvider = Memoizer.memoize(new com.google.android.gms.internal.ads.w_2(appComponents.queueProvider, 7));
        this.compositeBinder = new CompositeBinder(appComponents.threadPoolProvider, this.responseWrapper, appComponents.eventsProvider, this.adConfigProvider, this.jsBridgeHolder, this.queueProvider, appComponents.queueProvider, appComponents.locationProvider);
        this.contextNavigationTracker = new NavigationTracker(executor, appComponents.context, 9);
        // eventHooks enters the graph only through this holder and the handlerWrapper on the next
        // line.
        AdContextHolder handlerHolder = AdContextHolder.ofNullable(eventHooks);
        this.handlerWrapper = new com.google.android.gms.internal.ads.u_2(handlerHolder, 6);
        // The locals from here to topicsContent are used only as entries of the large sources
        // config that follows.
        StorageBinder queueStorageBinder = new StorageBinder(this.taskQueueProvider, this.inspectorProvider, 9);
        ReportBinder queueReportBinder = new ReportBinder(executor, appComponents.displayProvider, this.jsBridgeHolder, this.responseWrapper, 4);
        NavigationTracker consentNavigationTracker = new NavigationTracker(executor, appComponents.consentProvider, 8);
        ExecutorBindingFactory executorBinding = new ExecutorBindingFactory(executor, appComponents.threadPoolProvider, this.responseWrapper, this.adConfigProvider, this.jsBridgeHolder, appComponents.componentInstance, 1);
        com.google.android.gms.internal.ads.t_2 bridgeExecutor = new com.google.android.gms.internal.ads.t_2(executor, this.jsBridgeHolder, 11);
        ContextBindingFactory appInfoBinding = new ContextBindingFactory(appComponents.context, appComponents.appInfoProvider, appComponents.threadPoolProvider, executor, 0);
        ReportLogger identifierLogger = new ReportLogger(executor, this.jsBridgeHolder, appComponents.identifierProvider, 3);
        CookieSetter contextCookieSetter = new CookieSetter(appComponents.context, 12);
        ContextBindingFactory executorContextBinding = new ContextBindingFactory(appComponents.context, executor, this.jsBridgeHolder, appComponents.executorProvider, 1);
        RenderInBrowserFlag executorFlag = new RenderInBrowserFlag(executor, 5);
        ContentFactory topicsContent = new ContentFactory(appComponents.flags, appComponents.context, executor, appComponents.threadPoolProvider, this.topicsRecorder, this.jsBridgeHolder, 1);
        // builder(37, 1) matches one e call (executorWrapper) and 37 f calls. Two of the f
        // entries, signalsHandlerProvider and topicsProvider, come straight from appComponents
        // rather than from this component.
        com.google.android.gms.internal.ads.n_2 sourcesBuilder = RendererConfig.builder(37, 1);
        sourcesBuilder.e(this.executorWrapper);
        sourcesBuilder.f(this.bannerLoader);
        sourcesBuilder.f(this.signalsLoader);
        sourcesBuilder.f(this.configExecutorWrapper);
        sourcesBuilder.f(this.jsonLoader);
        sourcesBuilder.f(this.reportBinder);
        sourcesBuilder.f(this.storageBinder);
        sourcesBuilder.f(this.setWrapper);
        sourcesBuilder.f(this.pageWrapper);
        sourcesBuilder.f(this.contextExecutor);
        sourcesBuilder.f(this.jsHolder);
        sourcesBuilder.f(this.contextWrapper);
        sourcesBuilder.f(this.scheduledSignalsLoader);
        sourcesBuilder.f(this.renderTimer);
        sourcesBuilder.f(this.mediaLoader);
        sourcesBuilder.f(this.scheduleBinder);
        sourcesBuilder.f(appComponents.signalsHandlerProvider);
        sourcesBuilder.f(this.executorStorageBinder);
        sourcesBuilder.f(appComponents.topicsProvider);
        sourcesBuilder.f(this.executorInspector);
        sourcesBuilder.f(this.executorReportLogger);
        sourcesBuilder.f(this.executorClockStore);
        sourcesBuilder.f(this.browserConsent);
        sourcesBuilder.f(this.executorNavigationTracker);
        sourcesBuilder.f(this.compositeBinder);
        sourcesBuilder.f(this.contextNavigationTracker);
        sourcesBuilder.f(this.handlerWrapper);
        sourcesBuilder.f(queueStorageBinder);
        sourcesBuilder.f(queueReportBinder);
        sourcesBuilder.f(consentNavigationTracker);
        sourcesBuilder.f(executorBinding);
        sourcesBuilder.f(bridgeExecutor);
        sourcesBuilder.f(appInfoBinding);
        sourcesBuilder.f(identifierLogger);
        sourcesBuilder.f(contextCookieSetter);
        sourcesBuilder.f(executorContextBinding);
        sourcesBuilder.f(executorFlag);
        sourcesBuilder.f(topicsContent);
        RendererConfig signalSourcesConfig = sourcesBuilder.g();
        // rendererSetup combines the 37-source config with trackerProvider and storageProvider,
        // and is then one of the arguments of renderContext.
        RendererSetup rendererSetup = new RendererSetup(appComponents.context, signalSourcesConfig, this.trackerProvider, appComponents.storageProvider);
        // signalsRequestProvider is shared by requestHolderProvider and requestWorkerProvider.
        this.signalsRequestProvider = Memoizer.memoize(new SignalsLoader(appComponents.ioExecutorProvider, appComponents.webViewSettingsProvider, this.jsBridgeHolder, this.inspectorProvider, 1));
        this.requestHolderProvider = Memoizer.memoize(new com.google.android.gms.internal.ads.u_2(this.signalsRequestProvider, 1));
        com.google.android.gms.internal.ads.n_2 requestBuilder = RendererConfig.builder(0, 1);
        requestBuilder.e(this.requestHolderProvider);
        RendererConfig requestConfig = requestBuilder.g();
        this.requestSetProvider = Memoizer.memoize(new RenderInBrowserFlag(requestConfig, 2));
        // renderContext is built once and passed both to AdRenderer and, at the end, to
        // adComponentProvider, so both work from the same instance.
        RenderContext renderContext = new RenderContext(this.signalsSourceProvider, appComponents.executorProvider, this.thirdPartyBinder, this.ticketBinder, this.thirdPartyProvider, this.sourceMapProvider, appComponents.flags, this.taskQueueProvider, rendererSetup, this.jsBridgeHolder, this.requestSetProvider);
        AdRenderer adRenderer = new AdRenderer(appComponents.context, renderContext, this.preferencesProvider, this.bundleStore, appComponents.flags);
        // adRendererProvider feeds rendererTimerProvider and rendererStorageProvider.
        this.adRendererProvider = Memoizer.memoize(new NavigationTracker(adRenderer, appComponents.flags, 6));
        this.rendererTimerProvider = Memoizer.memoize(new ClockSettingsFactory(this.adRendererProvider, executor, 3));
        // builder(5, 2): five f entries (viewabilityTracker, renderTimerProvider,
        // activityProvider, loaderNavigationTracker, rendererTimerProvider) and two e entries
        // (viewTracker, cookieStore).
        com.google.android.gms.internal.ads.n_2 presenterBuilder = RendererConfig.builder(5, 2);
        presenterBuilder.f(this.viewabilityTracker);
        presenterBuilder.f(this.renderTimerProvider);
        presenterBuilder.f(this.activityProvider);
        presenterBuilder.e(this.viewTracker);
        presenterBuilder.e(this.cookieStore);
        presenterBuilder.f(this.loaderNavigationTracker);
        presenterBuilder.f(this.rendererTimerProvider);
        RendererConfig presenterConfig = presenterBuilder.g();
        // The presenter combines interceptors with presenterConfig; getPresenter returns the
        // object this provider yields.
        this.presenterProvider = Memoizer.memoize(new PresenterFactory(interceptors, presenterConfig, 2));
        // The same adSession object goes to renderRequestProvider and recursiveRenderer.
        AdSessionFactory adSession = new AdSessionFactory(adContext);
        this.renderListenerProvider = Memoizer.memoize(ListenerModule.RENDER_LISTENER);
        this.renderRequestProvider = Memoizer.memoize(new RenderRequestFactory(this.adRequestProvider, appComponents.executorProvider, this.sessionBinder, appComponents.timeProvider, this.adConfigProvider, adSession, this.renderListenerProvider, appComponents.ioExecutorProvider, appComponents.listenerProvider));
        // This hands out the component while fields assigned later, such as adComponentProvider
        // and the final fields after it, are still null. Any read of those fields through
        // componentHolder before the constructor returns would find null.
        AdContextHolder componentHolder = AdContextHolder.of(this);
        SignalsBinder thirdPartyBinding = new SignalsBinder(this.adConfigProvider, appComponents.mainThreadProvider, componentHolder, 5);
        // The two adapter factories differ only in adapterProvider versus rtbAdapterProvider and
        // in their binding objects (a SignalsBinder with 5, a JsHolder with 6).
        ThirdPartyAdapterFactory thirdPartyAdapter = new ThirdPartyAdapterFactory(this.signalsSourceProvider, appComponents.httpProvider, appComponents.adapterProvider, thirdPartyBinding);
        JsHolder rtbBinding = new JsHolder(this.adConfigProvider, appComponents.mainThreadProvider, componentHolder, 6);
        ThirdPartyAdapterFactory rtbAdapter = new ThirdPartyAdapterFactory(this.signalsSourceProvider, appComponents.httpProvider, appComponents.rtbAdapterProvider, rtbBinding);
        JsHolder thirdPartyRenderer = new JsHolder(thirdPartyAdapter, rtbAdapter, this.jsBridgeHolder, 4);
        RtbSignalsFactory rtbSignals = new RtbSignalsFactory(this.adConfigProvider, componentHolder);
        QueueAdapterFactory queueAdapter = new QueueAdapterFactory(this.queueProvider, appComponents.queueProvider);
        RtbRendererFactory rtbRenderer = new RtbRendererFactory(this.signalsSourceProvider, appComponents.httpProvider, rtbSignals, queueAdapter, 1);
        this.webViewProvider = Memoizer.memoize(new WebViewProviderFactory(appComponents.context, appComponents.threadPoolProvider, appComponents.webViewFactory, this.trackerProvider, 0));
        CookieSetter inspectorCookieSetter = new CookieSetter(appComponents.inspector, 2);
        this.firstPartyProvider = Memoizer.memoize(new FirstPartyAdapterFactory(this.adConfigProvider, appComponents.listenerProvider, this.webViewProvider, appComponents.executorProvider, appComponents.viewFactory, this.signalsTaskProvider, inspectorCookieSetter, appComponents.gestureProvider));
        FirstPartyRenderer firstPartyRenderer = new FirstPartyRenderer(this.adConfigProvider, appComponents.executorProvider, this.jsBridgeHolder, appComponents.mainThreadProvider, componentHolder, this.firstPartyProvider, appComponents.gestureProvider);
        UpdateRenderer updateRenderer = new UpdateRenderer(adContext);
        EventRenderer eventRenderer = new EventRenderer(interceptors);
        RecursiveRenderer recursiveRenderer = new RecursiveRenderer(appComponents.componentInstance, updateRenderer, eventRenderer, adSession, this.adRequestProvider, this.fileLoaderProvider);
        // Four renderer names as keys. rendererMapProvider wraps this map, and both
        // rendererSelection and rendering receive that provider.
        ScriptMapBuilder rendererBuilder = ScriptMap.builder(4);
        rendererBuilder.put("ThirdPartyRenderer", thirdPartyRenderer);
        rendererBuilder.put("RtbRendererRewarded", rtbRenderer);
        rendererBuilder.put("FirstPartyRenderer", firstPartyRenderer);
        rendererBuilder.put("RecursiveRenderer", recursiveRenderer);
        ScriptMap renderers = rendererBuilder.build();
        this.rendererMapProvider = Memoizer.memoize(new InspectorServerData(renderers, 2));
        RendererSelectionFactory rendererSelection = new RendererSelectionFactory(appComponents.threadPoolProvider, this.rendererMapProvider, this.adRequestProvider, this.renderRequestProvider);
        RenderingFactory rendering = new RenderingFactory(appComponents.context, this.signalsSourceProvider, this.adRequestProvider, this.presenterProvider, this.renderRequestProvider, appComponents.cacheProvider, this.rendererMapProvider, appComponents.threadPoolProvider, this.fileLoaderProvider, this.trackerProvider, rendererSelection);
        StorageSignalsFactory storageSignals = new StorageSignalsFactory(interceptor, this.storageStateProvider, 0);
        this.navigationExecutorProvider = Memoizer.memoize(new com.google.android.gms.internal.ads.t_2(this.navigationMediaProvider, executor, 6));
        com.google.android.gms.internal.ads.n_2 navigationBuilder = RendererConfig.builder(2, 0);
        navigationBuilder.f(storageSignals);
        navigationBuilder.f(this.navigationExecutorProvider);
        RendererConfig navigationConfig = navigationBuilder.g();
        this.navigationSetProvider = Memoizer.memoize(new com.google.android.gms.internal.ads.u_2(navigationConfig, 3));
        // Passed to adComponentProvider as an explicitly empty holder, built from a literal null.
        AdContextHolder emptyHolder = AdContextHolder.ofNullable(null);
        NetworkContextFactory networkContext = new NetworkContextFactory(appComponents.context);
        PackageSignalsFactory packageSignals = new PackageSignalsFactory(appComponents.packageManager);
        // networkRequest is shared by networkFetch and networkResponse, so both use the same
        // request factory.
        NetworkRequestFactory networkRequest = new NetworkRequestFactory(appComponents.context, executor, SdkDefaults.PLATFORM_INFO, appComponents.installerInfo, packageSignals, appComponents.networkStateProvider, DefaultsModule.LIGHT_EXECUTOR, appComponents.adsProvider, 0);
        NetworkFetchFactory networkFetch = new NetworkFetchFactory(networkContext, networkRequest, appComponents.adsProvider, appComponents.context, appComponents.executorProvider);
        AdConfigNetworkFactory adConfigNetwork = new AdConfigNetworkFactory(this.adConfigProvider);
        NetworkResponseFactory networkResponse = new NetworkResponseFactory(adConfigNetwork, networkRequest);
        NetworkRendererFactory networkRenderer = new NetworkRendererFactory(appComponents.context, this.jsBridgeHolder, networkResponse, appComponents.threadPoolProvider, this.preferencesProvider, this.trackerProvider);
        // A named map with the single key "Network"; networkLoader receives it together with
        // navigationSet.
        NamedRendererMapBuilder networkBuilder = NamedRendererMap.builder();
        networkBuilder.put("Network", networkRenderer);
        NamedRendererMap networkRenderers = networkBuilder.build();
        PresenterFactory storagePresenter = new PresenterFactory(interceptor, this.storageStateProvider, 1);
        this.navigationTimerProvider = Memoizer.memoize(new ClockSettingsFactory(this.navigationMediaProvider, executor, 1));
        this.contentProvider = Memoizer.memoize(new ContentFactory(appComponents.context, this.jsBridgeHolder, appComponents.executorProvider, appComponents.flags, appComponents.rendererExecutorProvider, appComponents.adsProvider, 0));
        this.signalsContentProvider = Memoizer.memoize(new StorageSignalsFactory(sessionFactory, this.contentProvider, 1));
        this.timingViewProvider = Memoizer.memoize(new ViewTracker(this.adTimingProvider, executor, this.assetProvider, 5));
        SignalsTimingFactory signalsTiming = new SignalsTimingFactory(gate, this.adSignalsProvider, 1);
        CookieStore eventCookieStore = new CookieStore(interceptors, 1);
        com.google.android.gms.internal.ads.z_2 loaderExecutor = new com.google.android.gms.internal.ads.z_2(this.adLoader, executor, 5);
        MediaContextFactory mediaContext = new MediaContextFactory(appComponents.context, appComponents.mediaProvider);
        this.viewSignalsProvider = Memoizer.memoize(new NavigationTracker(mediaContext, executor, 5));
        // builder(6, 2): six f entries and two e entries (signalsTiming, eventCookieStore). The
        // resulting navigationSet is shared by networkLoader and unifiedLoader.
        com.google.android.gms.internal.ads.n_2 loaderBuilder = RendererConfig.builder(6, 2);
        loaderBuilder.f(storagePresenter);
        loaderBuilder.f(this.navigationTimerProvider);
        loaderBuilder.f(this.signalsContentProvider);
        loaderBuilder.f(this.timingViewProvider);
        loaderBuilder.e(signalsTiming);
        loaderBuilder.e(eventCookieStore);
        loaderBuilder.f(loaderExecutor);
        loaderBuilder.f(this.viewSignalsProvider);
        RendererConfig loaderConfig = loaderBuilder.g();
        NavigationSetFactory navigationSet = new NavigationSetFactory(loaderConfig);
        NetworkLoaderFactory networkLoader = new NetworkLoaderFactory(networkRenderers, navigationSet);
        ThreadContextFactory threadContext = new ThreadContextFactory(appComponents.context, appComponents.threadPoolProvider);
        ThreadAdapterFactory threadAdapter = new ThreadAdapterFactory(threadContext);
        ThreadSourceFactory threadSource = new ThreadSourceFactory(threadAdapter, this.signalsSourceProvider);
        ScreenContextFactory screenContext = new ScreenContextFactory(appComponents.context, appComponents.threadPoolProvider);
        ScreenSignalsFactory screenSignals = new ScreenSignalsFactory(appComponents.context, appComponents.screenInfo, appComponents.audioInfo, packageSignals);
        ScreenLoaderFactory screenLoader = new ScreenLoaderFactory(screenContext, screenSignals);
        UnifiedLoaderFactory unifiedLoader = new UnifiedLoaderFactory(navigationSet, screenLoader, this.signalsSourceProvider, this.jsBridgeHolder, appComponents.executorProvider, appComponents.adsProvider, this.trackerProvider, appComponents.context);
        // The last piece of the graph; it gathers sessionStore, scriptBridge, rendering,
        // navigationSetProvider, the network, thread and unified loaders and more, and getAdLoader
        // returns the object it yields.
        this.adComponentProvider = Memoizer.memoize(new AdComponentFactory(this.sessionStore, this.jsBridgeHolder, this.signalsSourceProvider, this.scriptBridge, rendering, this.navigationSetProvider, emptyHolder, networkFetch, renderContext, networkLoader, this.fileLoaderProvider, threadSource, unifiedLoader));
        // From here to the end, objects go into final fields. Apart from optionProvider, which
        // feeds optionFlag, and the local configs for clockSetProvider and audioSetProvider, none
        // of them is passed to another constructor in this method.
        this.signalsJsonLoader = new JsonLoader(gate, this.adSignalsProvider);
        this.eventStateTracker = new StateTracker(interceptors, 0);
        this.storageSettingsTracker = new SettingsTracker(interceptor, this.storageStateProvider, 2);
        this.signalsBinder = new SignalsBinder(gate, this.adSignalsProvider);
        this.eventCacheHolder = new CacheHolder(interceptors, 0);
        this.optionProvider = Memoizer.memoize(ConsentModule.OPTIONS);
        this.optionFlag = new RenderInBrowserFlag(this.optionProvider, 4);
        this.configTracker = new ConfigTracker(adContext);
        this.renderScheduler = new RenderScheduler(interceptor, this.storageStateProvider, 2);
        this.navigationStateProvider = Memoizer.memoize(new NavigationStateFactory(this.navigationMediaProvider, executor, 7));
        this.controlWrapper = new ControlWrapper(gate, this.adSignalsProvider, executor, 2);
        this.nativeBinder = new NativeBinder(interceptors, 0);
        this.viewStore = new ViewStore(interceptors, 1);
        this.fileLoader = new FileLoader(interceptor, this.storageStateProvider, 1);
        this.navigationViewProvider = Memoizer.memoize(new NavigationTracker(this.navigationMediaProvider, executor, 2));
        this.timerHolder = new TimerHolder(this.adSignalsProvider);
        this.eventViewStore = new ViewStore(interceptors, 0);
        this.secondaryCacheHolder = new CacheHolder(interceptors, 1);
        // TokenHolder and AudioTracker take the integer first and interceptors second, the reverse
        // of StateTracker, CacheHolder and the others here. Keep the argument order when editing.
        this.tokenHolder = new TokenHolder(2, interceptors);
        this.secondaryNativeBinder = new NativeBinder(interceptors, 1);
        this.storageRequestProvider = Memoizer.memoize(new StorageRequestFactory(interceptor, this.storageStateProvider, 0));
        this.requestWorkerProvider = Memoizer.memoize(new com.google.android.gms.internal.ads.w_2(this.signalsRequestProvider, 1));
        this.navigationMediaLoaderProvider = Memoizer.memoize(new MediaLoader(this.navigationMediaProvider, executor, 5));
        this.timingJsProvider = Memoizer.memoize(new JsHolder(this.adTimingProvider, executor, this.assetProvider, 5));
        this.signalsJsHolder = new JsHolder(gate, this.adSignalsProvider);
        this.secondaryStateTracker = new StateTracker(interceptors, 1);
        this.primaryTokenHolder = new TokenHolder(0, interceptors);
        this.rendererStorageProvider = Memoizer.memoize(new StorageBinder(this.adRendererProvider, executor, 6));
        SignalsRendererFactory signalsRenderer = new SignalsRendererFactory(gate, this.adSignalsProvider);
        VisibilityHolder eventVisibility = new VisibilityHolder(interceptors, 1);
        // builder(0, 2) matches the two e entries, signalsRenderer and eventVisibility.
        com.google.android.gms.internal.ads.n_2 clockBuilder = RendererConfig.builder(0, 2);
        clockBuilder.e(signalsRenderer);
        clockBuilder.e(eventVisibility);
        RendererConfig clockConfig = clockBuilder.g();
        this.clockSetProvider = Memoizer.memoize(new ClockStore(clockConfig, 3));
        this.audioTracker = new AudioTracker(0, interceptors);
        this.idFactory = new IdFactory();
        this.visibilityHolder = new VisibilityHolder(interceptors, 0);
        AudioTracker eventAudio = new AudioTracker(1, interceptors);
        com.google.android.gms.internal.ads.n_2 audioBuilder = RendererConfig.builder(0, 1);
        audioBuilder.e(eventAudio);
        RendererConfig audioConfig = audioBuilder.g();
        this.audioSetProvider = Memoizer.memoize(new CookieSetter(audioConfig, 4));
        this.pageStateTracker = new StateTracker(interceptors, 2);
        this.pageHolder = new PageHolder(interceptors, 0);
    }

    @Override
    public final RequestComponent createRequestComponent(RequestParams listProcessor, RenderOptions wrapper) {
        // Passes the shared AppComponents and this component, read from self, so every
        // RequestComponent built here has this component as its parent.
        AppComponents args = appComponents;
        AdRenderComponent adapterLocal = self;
        return new RequestComponent(args, adapterLocal, listProcessor, wrapper);
    }

    @Override
    public final AdPresenter getPresenter() {
        // The value from presenterProvider is cast to AdPresenter. If the provider yields any
        // other type, this line throws ClassCastException.
        return (AdPresenter) presenterProvider.get();
    }

    @Override
    public final AdLoader getAdLoader() {
        // Reads adComponentProvider, not the field named adLoader, and casts its value to
        // AdLoader.
        return (AdLoader) adComponentProvider.get();
    }

    @Override
    public final AdTracker getTracker() {
        // Returns from the same trackerProvider that sessionStore and the other consumers received
        // in the constructor.
        return (AdTracker) trackerProvider.get();
    }

    @Override
    public final ListenerRegistry getListenerRegistry() {
        // Reads listenerRegistry from eventHub each time it is called, so a later change to that
        // field in eventHub shows up in the result.
        return eventHub.listenerRegistry;
    }

    @Override
    public final RequestInfo getRequestInfo() {
        // requestInfo is read from adContext on each call and goes through
        // ComponentUtils.requireNonNull before it is returned.
        RequestInfo requestInfo = adContext.requestInfo;
        ComponentUtils.requireNonNull(requestInfo);
        return requestInfo;
    }
}
