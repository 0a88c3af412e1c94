/*
 * Builds, in its constructor, the whole graph of providers that one app-open ad request uses, from
 * the app-wide AppComponents, the per-request parameter objects, the AdContext and the EventHub.
 * Many device, storage, settings and network signal factories are gathered into one set for a
 * SignalCollector, which feeds a RequestBuilder and RequestExecutor. Four named renderers feed an
 * AppOpenLoader, and both paths end in requestSourceProvider. Many factories receive the same
 * contextHelper, sessionStore, eventHub, signalsProvider and executor, so those objects are shared
 * across the graph. The accessor methods read providers or fields assigned in the constructor and
 * build nothing, except newSession, which creates a new Session on each call.
 */
package app.ads2;

import com.google.android.gms.internal.ads.zzfio;

import java.util.List;

/**
 * Request-scoped component that wires the providers used to load app-open ads.
 */
public final class RequestComponent extends RequestComponentBase {

  /**
   * Holds this same instance. It is assigned first in the constructor, so it is already set when
   * it is wrapped into selfInstance for the renderers and when it is passed to each new Session.
   */
  public final RequestComponent self;
  /**
   * App-wide component that supplies sources such as appContext, clock, flags and settings. They
   * are read both as fields and through the static AppComponents accessors, and newSession also
   * hands this component to each Session.
   */
  public final AppComponents config;
  /**
   * Request AdContext. contextHelper, consentProvider, sessionStore, ContextReader and
   * ConfigTracker are built from it, and adConfiguration reads its configuration field on each
   * call.
   */
  public final AdContext context;
  /**
   * Event hub shared by the listener sets and by most of the trackers built at the end of the
   * constructor; flowDispatcher returns its dispatcher field.
   */
  public final EventHub eventHub;
  /**
   * Built once from context and passed to many factories under the local aliases helper, helper2,
   * helper3 and helper4, which all refer to this one instance.
   */
  public final JsBridgeHolder contextHelper;
  /**
   * Cached provider built from config.requestTrackerSource. The same wrapper goes to SessionStore,
   * SignalCollector, JobFactory, NetworkLoader, AppOpenLoader and UploadTask, and requestTracker
   * returns its value, so all of them draw on one tracker source.
   */
  public final LazyProvider requestTrackerProvider;
  public final LazyProvider rendererProvider;
  public final LazyProvider adSignalsProvider;
  /**
   * The SessionStore instance built near the start of the constructor and passed to
   * RequestSourceFactory. Despite its name, the sessionStore field below is a separate provider
   * built with PageLoader.
   */
  public final SessionStore requestFactory;
  public final TicketBinder clockHelper;
  public final LazyProvider timeProvider;
  public final LazyProvider bannerProvider;
  public final LazyProvider measurementProvider;
  public final LazyProvider rendererDefaultsProvider;
  public final LazyProvider interstitialProvider;
  public final LazyProvider sessionProvider;
  public final LazyProvider providerProvider;
  public final LazyProvider loaderFactory;
  public final LazyProvider eventProvider;
  public final LazyProvider responseProvider;
  public final LazyProvider viewStateProvider;
  /**
   * JsonLoader over the app environment and config.jsonSource; it feeds both the JsonParser behind
   * jsonSourceProvider and the RequestExecutor.
   */
  public final JsonLoader sessionFactory;
  public final LazyProvider jsonSourceProvider;
  public final LazyProvider signalsProvider;
  public final LazyProvider sessionStore;
  public final LazyProvider optOutProvider;
  public final LazyProvider privacyConsentProvider;
  /**
   * Combines the two settings maps built in the constructor, two initial entries and nine request
   * entries, and is passed to RequestSourceFactory.
   */
  public final SettingsRegistry settingsRegistry;
  public final LazyProvider consentProvider;
  public final LazyProvider adContentProvider;
  public final LazyProvider handlerProvider;
  public final LazyProvider contextHolderAlias;
  public final LazyProvider adProvider;
  public final LazyProvider cacheProvider;
  public final LazyProvider resolverProvider;
  /**
   * Built with androidx.activity.h_2.d rather than Providers.cached, from cacheProvider, the
   * shared executor and resolverProvider; it is added to the banner listener set.
   */
  public final LazyProvider mergedProvider;
  public final LazyProvider identityProvider;
  public final LazyProvider signalLoader;
  public final LazyProvider responseCacheProvider;
  public final LazyProvider storageProvider;
  public final LazyProvider storageReaderProvider;
  public final LazyProvider threadProvider;
  public final LazyProvider packageProvider;
  public final LazyProvider contentProvider;
  public final LazyProvider rewardSource;
  public final LazyProvider rewardSetProvider;
  public final LazyProvider resultProvider;
  public final LazyProvider resultSource;
  /**
   * Despite its name, holds the ListenerFactory over eventHub and the banner listener set;
   * listenerSet returns its value, and AppOpenLoader receives it as listenerSource.
   */
  public final LazyProvider bannerLoader;
  public final LazyProvider sharedProvider;
  public final LazyProvider nativeProvider;
  public final LazyProvider jobProvider;
  public final LazyProvider firstPartyProvider;
  public final LazyProvider appOpenRendererProvider;
  public final LazyProvider contextLinkProvider;
  public final LazyProvider listenerSetProvider;
  public final LazyProvider wiringProvider;
  public final LazyProvider configEntryProvider;
  public final LazyProvider remoteSourceProvider;
  public final LazyProvider delegateProvider;
  public final LazyProvider bridgeProvider;
  /**
   * Top of the request graph, built from thirteen inputs after every request provider it depends
   * on; requestSource returns its value.
   */
  public final LazyProvider requestSourceProvider;
  /**
   * setupHandler through sessionHandler are built after requestSourceProvider, from eventHub, from
   * viewParams with storageReaderProvider, from remoteWrapper with responseProvider, or from
   * contextHolderAlias with the executor, so none of them is an input to requestSourceProvider.
   */
  public final SetupFactory setupHandler;
  public final StateTracker pingHandler;
  public final PageLoader urlHandler;
  public final SettingsTracker cookieHandler;
  public final CacheHolder eventHandler;
  public final ConfigTracker consentHandler;
  public final RenderScheduler logHandler;
  public final LazyProvider gestureProvider;
  public final ControlWrapper storageHandler;
  public final NativeBinder tokenHandler;
  public final ViewStore topicsHandler;
  public final FileLoader observerHandler;
  public final LazyProvider bridgeHandler;
  public final QueryHandler queryHandler;
  public final ViewStore testHandler;
  public final CacheHolder inspectorHandler;
  public final TokenHolder tokenSource;
  public final NativeBinder deviceHandler;
  public final LazyProvider routeProvider;
  public final LazyProvider contentBridgeProvider;
  public final LazyProvider reportSource;
  public final LazyProvider reportLoader;
  public final PrivacyFactoryHolder privacyFactory;
  public final StateTracker privacyHandler;
  public final TokenHolder tagHandler;
  public final LazyProvider tagSource;
  public final LazyProvider cacheHolderAlias;
  public final PageHolder clientHandler;
  public final EmptyHandler emptyHandler;
  public final NativeTracker nativeHandler;
  public final LazyProvider signalCheckHolder;
  public final StateTracker idHandler;
  public final SessionHandler sessionHandler;

  /**
   * remoteHandle reaches only remoteSourceProvider, bannerParams only BannerFactory and
   * ticketParams only AdContentFactory, while remoteWrapper feeds several factories, most of them
   * paired with responseProvider. dataParams and jobParams are each wrapped with
   * InstanceProvider.ofNullable before use.
   */
  public RequestComponent(AppComponents config, ViewParams viewParams, BannerParams bannerParams, remote.RemoteHandle remoteHandle, remote.RemoteHandle remoteWrapper, EventHub eventHub, AdContext context, TicketParams ticketParams, DataParams dataParams, JobParams jobParams) {
   // Assigned first because selfInstance later wraps this.self, which would still be null if read
   // before this line. The same order rule holds for every field below: a final field read through
   // this before its assignment yields null, so each provider has to be built above any factory
   // that takes it.
   this.self = this;

    this.config = config;
    this.context = context;
    this.eventHub = eventHub;
    this.contextHelper = new JsBridgeHolder(context);
    LazyProvider trackerSource = config.requestTrackerSource;
    this.requestTrackerProvider = Providers.cached(new ComponentFactory(trackerSource, 14));
    // rendererProvider is built before adSignalsProvider because RendererProviderFactory takes it;
    // it later also feeds consentProvider, identityProvider, contentProvider and timeSignal.
    this.rendererProvider = Providers.cached(new ModuleFactory(this.contextHelper, 7));
    LazyProvider uiSource = config.uiSource;
    HandlerSource handler = config.handler;
    // defaultFlag is reused by adSignalsProvider, SessionStore, flagSet, environmentSignal,
    // accountSignal and policySignal.
    FlagValue defaultFlag = ConfigFlags.defaultFlag;
    this.adSignalsProvider = Providers.cached(new RendererProviderFactory(uiSource, handler, this.contextHelper, this.rendererProvider, defaultFlag, 0));
    InstanceProvider requestOptions = config.requestOptions;
    AppContextSource appContext = config.appContext;
    ClockSource clock = config.clock;
    // Utils.executor is the single executor for the whole graph; executor2 through executor5 below
    // are plain aliases of it.
    ExecutorSource executor = Utils.executor;
    JsBridgeHolder helper = this.contextHelper;
    LazyProvider adSignals;
    SessionStore store;
    // Assigns the same SessionStore to both requestFactory and store. The assignment inside the
    // argument list captures adSignalsProvider into adSignals, and that local is later copied to
    // adSignalsAlias and adSignals2, so all three name one provider.
    this.requestFactory = store = new SessionStore(requestOptions, appContext, clock, this.contextHelper, defaultFlag, this.requestTrackerProvider, adSignals = this.adSignalsProvider);
    // clockHelper wraps appContext and is used twice: by bannerProvider here and later by
    // RequestBuilder.
    this.clockHelper = new TicketBinder(appContext);
    this.timeProvider = Providers.cached(ConstantsA.clockEntry);
    AppContextSource appContext2 = config.appContext;
    ClockSource clock2 = config.clock;
    ReporterSource reporter = FlagsHolder.reporter;
    // bannerProvider takes timeProvider, so timeProvider must be built first. bannerProvider in
    // turn feeds SignalPipeline, contextHolderAlias (through the banner local) and
    // firstPartyProvider.
    this.bannerProvider = Providers.cached(new PipelineFactory(appContext2, this.clockHelper, clock2, reporter, this.timeProvider, 0));
    measurementProvider = Providers.cached(SignalFactory.instance);
    this.rendererDefaultsProvider = Providers.cached(RendererDefaults.instance);
    int mapTag = MapProvider.classTag;
    // Two-entry map keyed by the zzfio SIGNALS and RENDERER constants, which pairs them with
    // measurementProvider and rendererDefaultsProvider. SignalPipeline combines the map with
    // bannerProvider, and interstitialProvider receives the pipeline together with the shared
    // executor.
    ScriptMapBuilder stageMap = new ScriptMapBuilder(2);
    stageMap.put(zzfio.SIGNALS, measurementProvider);
    stageMap.put(zzfio.RENDERER, this.rendererDefaultsProvider);
    MapProvider stages = stageMap.build();
    SignalPipeline pipeline = new SignalPipeline(this.bannerProvider, stages);
    this.interstitialProvider = Providers.cached(new com.google.android.gms.internal.ads.z_2(executor, pipeline, 4));
    int setTag = SetProvider.classTag;
    // Each list is created with an argument equal to the number of add calls that follow it: two
    // entries and an empty group list, combined into entrySet for sessionProvider.
    List entries = androidx.activity.o_2.z(2);
    List entryGroups = androidx.activity.o_2.z(0);
    entries.add(FlagsHolder.primaryEntry);
    entries.add(ConfigFlags.secondaryEntry);
    SetProvider entrySet = new SetProvider(entries, entryGroups);
    LazyProvider scheduler = config.scheduler;
    LazyProvider adSignalsAlias;
    // adSignalsAlias is assigned inline and still refers to adSignalsProvider.
    this.sessionProvider = Providers.cached(new SetupFactory(adSignalsAlias = adSignals, entrySet, scheduler, 4));
    List signalEntries = androidx.activity.o_2.z(1);
    List signalGroups = androidx.activity.o_2.z(0);
    signalEntries.add(ConstantsA.signalEntry);
    SetProvider signalEntrySet = new SetProvider(signalEntries, signalGroups);
    // providerProvider reuses timeProvider. loaderFactory pairs it with the one-entry
    // signalEntrySet, and eventProvider joins sessionProvider, the executor and loaderFactory.
    this.providerProvider = Providers.cached(new com.google.android.gms.internal.ads.w_2(this.timeProvider, 6));
    this.loaderFactory = Providers.cached(new PairFactory(signalEntrySet, this.providerProvider, 8));
    eventProvider = Providers.cached(new TripleFactory(this.sessionProvider, executor, this.loaderFactory, 2));
    LazyProvider clientSource = config.clientSource;
    InstanceProvider requestOptions2 = config.requestOptions;
    // responseProvider combines config.clientSource with requestOptions, and remoteWrapperFactory
    // pairs it with remoteWrapper. The same remoteWrapper and responseProvider pairing recurs in
    // DelegateFactory, TokenFactory and several handlers at the end.
    this.responseProvider = Providers.cached(new com.google.android.gms.internal.ads.t_2(clientSource, requestOptions2, 8));
    WrapperFactory remoteWrapperFactory = new WrapperFactory(remoteWrapper, this.responseProvider);
    this.viewStateProvider = Providers.cached(ViewParams.defaultEntry);
    AppContextSource appContext3 = config.appContext;
    EnvironmentReader environmentReader = new EnvironmentReader(appContext3);
    LazyProvider jsonSource = config.jsonSource;
    this.sessionFactory = new JsonLoader(environmentReader, jsonSource);
    SettingsSource flags = config.flags;
    JsonParser jsonParser = new JsonParser(this.sessionFactory, flags);
    JsonSource parsedSource = new JsonSource(this.viewStateProvider, jsonParser);
    this.jsonSourceProvider = Providers.cached(new LinkFactory(parsedSource, executor, 6));
    // The add calls interleave, but each list keeps its own order: signalSources ends as
    // eventProvider then jsonSourceProvider, and signalSourceGroups as interstitialProvider then
    // remoteWrapperFactory; both were created with argument 2.
    List signalSources = androidx.activity.o_2.z(2);
    List signalSourceGroups = androidx.activity.o_2.z(2);
    signalSourceGroups.add(this.interstitialProvider);
    signalSources.add(eventProvider);
    signalSourceGroups.add(remoteWrapperFactory);
    signalSources.add(this.jsonSourceProvider);
    SetProvider signalSet = new SetProvider(signalSources, signalSourceGroups);
    SignalChain signalChain = new SignalChain(signalSet);
    LazyProvider executorService = config.executorService;
    // signalsProvider wraps the SignalChain over those four sources with both executors. It is
    // shared widely, reaching responseCacheProvider, RequestBuilder, the RTB and third-party
    // renderers, AppOpenLoader, RetryPolicy, UploadTask and RequestSourceFactory.
    this.signalsProvider = Providers.cached(new PrivacyFactoryHolder(executor, executorService, signalChain, 8));
    MeasurementSource measurement = config.measurement;
    SettingFactory measurementSetting = new SettingFactory(measurement, 2);
    LazyProvider inspector = config.inspector;
    ModuleFactory inspectorDataSetting = new ModuleFactory(inspector, 1);
    // Initial settings: two entries keyed by setter names, built from config.measurement and
    // config.inspector; the declared size 2 matches the two put calls.
    ScriptMapBuilder initialSettingsMap = new ScriptMapBuilder(2);
    initialSettingsMap.put("setAppMeasurementNPA", measurementSetting);
    initialSettingsMap.put("setInspectorServerData", inspectorDataSetting);
    MapProvider initialSettings = initialSettingsMap.build();
    AppContextSource appContext4 = config.appContext;
    // Named sessionStore but distinct from requestFactory: this is a cached PageLoader over
    // context and appContext. It is read under the aliases sessionStoreRef, storeRef, storeRef2
    // and storeRef3, which all hold this one provider.
    this.sessionStore = Providers.cached(new PageLoader(context, appContext4, 4));
    ComponentFactory cookieSetting = new ComponentFactory(this.sessionStore, 1);
    LazyProvider browserSource = config.browserSource;
    OptionFactory renderInBrowserSetting = new OptionFactory(browserSource, 0);
    SettingsSource flags2 = config.flags;
    // signals is read here, after signalsProvider was assigned, and later builds
    // responseCacheProvider.
    LazyProvider signals = this.signalsProvider;
    this.optOutProvider = Providers.cached(new OptOutFactory(flags2, 0));
    SettingsSource flags3 = config.flags;
    LazyProvider sessionStoreRef = this.sessionStore;
    com.google.android.gms.internal.ads.u_2 verticalOptOutSetting = new com.google.android.gms.internal.ads.u_2(flags3, 0);
    AppContextSource appContext5 = config.appContext;
    LazyProvider response = this.responseProvider;
    com.google.android.gms.internal.ads.w_2 consentConfigSetting = new com.google.android.gms.internal.ads.w_2(appContext5, 0);
    // inspector2 feeds both the gesture setting and the test-mode setting; TestModeFactory takes
    // its int argument first.
    LazyProvider inspector2 = config.inspector;
    LazyProvider providerRef = this.providerProvider;
    HandlerFactory gestureSetting = new HandlerFactory(inspector2, 0);
    TestModeFactory testModeSetting = new TestModeFactory(0, inspector2);
    // Unlike the other settings, this entry is wrapped with OnceProvider.of, and it is also kept
    // as the privacyConsentProvider field.
    privacyConsentProvider = OnceProvider.of(PrivacyDefaults.consentEntry);
    AppContextSource appContext6 = config.appContext;
    TopicsReader topicsReader = new TopicsReader(appContext6);
    LazyProvider banner = this.bannerProvider;
    SettingFactory topicsSetting = new SettingFactory(topicsReader, 1);
    // Nine request settings keyed by name, matching the declared size of 9.
    // contentUrlOptedOutSetting uses the cached optOutProvider field and
    // setPrivacyPreservingApiConsent the OnceProvider; the other seven are built as locals.
    ScriptMapBuilder requestSettingsMap = new ScriptMapBuilder(9);
    requestSettingsMap.put("setCookie", cookieSetting);
    requestSettingsMap.put("setRenderInBrowser", renderInBrowserSetting);
    requestSettingsMap.put("contentUrlOptedOutSetting", this.optOutProvider);
    requestSettingsMap.put("contentVerticalOptedOutSetting", verticalOptOutSetting);
    requestSettingsMap.put("setAppMeasurementConsentConfig", consentConfigSetting);
    requestSettingsMap.put("setInspectorGesture", gestureSetting);
    requestSettingsMap.put("setTestMode", testModeSetting);
    requestSettingsMap.put("setPrivacyPreservingApiConsent", privacyConsentProvider);
    requestSettingsMap.put("invokeGetTopicsApiWithRecordObservation", topicsSetting);
    MapProvider requestSettings = requestSettingsMap.build();
    settingsRegistry = new SettingsRegistry(initialSettings, requestSettings);
    LazyProvider configSource = config.configSource;
    LazyProvider cacheSource = config.cacheSource;
    LazyProvider cache = AppComponents.cacheOf(config);
    LazyProvider logger = AppComponents.loggerOf(config);
    // ConfigBundle groups the config source, cache source, cache and logger, and it is passed only
    // to AdContentFactory.
    ConfigBundle configBundle = new ConfigBundle(configSource, cacheSource, cache, logger);
    // consentProvider is assigned before adContentProvider, which takes it; it later also feeds
    // recursiveRenderer, AppOpenLoader and RequestSourceFactory.
    consentProvider = Providers.cached(new FileLoader(context, this.rendererProvider, 2));
    LazyProvider storage = AppComponents.storageOf(config);
    LazyProvider sdkInfo = AppComponents.sdkInfoOf(config);
    adContentProvider = Providers.cached(new AdContentFactory(ticketParams, storage, configBundle, consentProvider, sdkInfo));
    AppContextSource appContext7 = AppComponents.appContextOf(config);
    HandlerSource handler2 = AppComponents.handlerOf(config);
    handlerProvider = Providers.cached(new WiringFactory(appContext7, handler2, 5));
    BannerFactory bannerFactory = new BannerFactory(bannerParams, handlerProvider, 2);
    // dataParams may be null and is wrapped with ofNullable; dataInstance feeds contextHolderAlias
    // and dataSignal.
    InstanceProvider dataInstance = InstanceProvider.ofNullable(dataParams);
    // contextHolderAlias pairs bannerProvider with dataInstance. It is reused by adProvider,
    // contextLinkProvider, wiringProvider, gestureProvider, bridgeHandler and reportSource.
    contextHolderAlias = Providers.cached(new PairFactory(banner, dataInstance, 6));
    ExecutorSource executor2;
    adProvider = Providers.cached(new JoinFactory(contextHolderAlias, executor2 = executor, 4));
    LazyProvider dispatcher = AppComponents.dispatcherOf(config);
    LazyProvider adSignals2;
    // adSignals2 is a further alias of adSignalsProvider.
    cacheProvider = Providers.cached(new com.google.android.gms.internal.ads.t_2(adSignals2 = adSignalsAlias, dispatcher, 7));
    LazyProvider logger2 = AppComponents.loggerOf(config);
    HandlerSource handler3 = AppComponents.handlerOf(config);
    resolverProvider = Providers.cached(new ResolverFactory(providerRef, logger2, handler3, 3));
    mergedProvider = androidx.activity.h_2.d(cacheProvider, executor2, resolverProvider, 3);
    DelegateFactory remoteDelegate = new DelegateFactory(remoteWrapper, response);
    HubListener hubListener = new HubListener(eventHub, 0);
    LazyProvider identity = AppComponents.identityOf(config);
    LazyProvider merged = mergedProvider;
    JsBridgeHolder helper2;
    // identityProvider combines the config identity source with contextHelper and
    // rendererProvider. identityBridge and identityLink each pair it with the executor, one for
    // each listener set.
    identityProvider = Providers.cached(new ResolverFactory(identity, helper2 = helper, this.rendererProvider, 2));
    BridgeFactory identityBridge = new BridgeFactory(identityProvider, executor2, 4);
    LazyProvider storeRef;
    // responseReader reads from sessionStore and is used by signalLoader, responseSignal and
    // RequestBuilder. signalLoader, under the name loadedSignals, reaches both responseSignal and
    // RequestBuilder.
    ResponseReader responseReader = new ResponseReader(storeRef = sessionStoreRef);
    signalLoader = Providers.cached(new com.google.android.gms.internal.ads.t_2(storeRef, responseReader, 9));
    LazyProvider loadedSignals = signalLoader;
    // responseCacheProvider pairs signalsProvider with sessionStore and reaches RequestBuilder as
    // responseCache.
    responseCacheProvider = Providers.cached(new com.google.android.gms.internal.ads.z_2(signals, storeRef, 7));
    // Most locals from here to topicsSignal become entries of the signal sources set below.
    // executorComponent, requestReader, storageProvider, storageReaderProvider and flagSet only
    // feed other entries.
    ComponentFactory executorComponent = new ComponentFactory(executor2, 13);
    LazyProvider settings = AppComponents.settingsOf(config);
    LazyProvider ads = adProvider;
    com.google.android.gms.internal.ads.z_2 settingsSignal = new com.google.android.gms.internal.ads.z_2(executorComponent, settings, 10);
    LazyProvider storage2 = AppComponents.storageOf(config);
    HandlerSource handler4 = AppComponents.handlerOf(config);
    // storageProvider must come before storageReaderProvider, which takes it.
    // storageReaderProvider then feeds RequestReader, RequestAssembler and, through the
    // storageReader local, several view-based handlers.
    storageProvider = Providers.cached(new DelegateFactory(storage2, handler4, helper2, 1));
    LazyProvider storage3 = AppComponents.storageOf(config);
    storageReaderProvider = Providers.cached(new LinkFactory(storage3, storageProvider, 2));
    RequestReader requestReader = new RequestReader(storageReaderProvider);
    AppContextSource appContext8 = AppComponents.appContextOf(config);
    LazyProvider consent = AppComponents.consentOf(config);
    LazyProvider preferences = AppComponents.preferencesOf(config);
    LazyProvider responseCache = responseCacheProvider;
    RequestAssembler requestAssembler = new RequestAssembler(appContext8, requestReader, consent, storageReaderProvider, handlerProvider, helper2, adSignals2, preferences, 0);
    LazyProvider device = AppComponents.deviceOf(config);
    AppContextSource appContext9 = AppComponents.appContextOf(config);
    LazyProvider network = AppComponents.networkOf(config);
    ChainFactory deviceSignal = new ChainFactory(device, helper2, appContext9, network, 2);
    LazyProvider storage4 = AppComponents.storageOf(config);
    com.google.android.gms.internal.ads.z_2 storageSignal = new com.google.android.gms.internal.ads.z_2(storage4, helper2, 9);
    // flagSet holds only defaultFlag (builder sized 1 and 0, one f call) and feeds both flagSignal
    // and flagSetSignal.
    com.google.android.gms.internal.ads.n_2 flagSetBuilder = SetProvider.builder(1, 0);
    flagSetBuilder.f(defaultFlag);
    SetProvider flagSet = flagSetBuilder.g();
    AppContextSource appContext10 = AppComponents.appContextOf(config);
    SetupFactory flagSignal = new SetupFactory(executor2, appContext10, flagSet, 5);
    LazyProvider packages = AppComponents.packagesOf(config);
    LazyProvider battery = AppComponents.batteryOf(config);
    LazyProvider audio = AppComponents.audioOf(config);
    ExecutorSource executor3;
    RuleFactory packageSignal = new RuleFactory(executor3 = executor2, packages, battery, audio, 3);
    LazyProvider storeRef2;
    BindingFactory storeSignal = new BindingFactory(storeRef2 = sessionStoreRef, executor2, 8);
    SettingFactory flagSetSignal = new SettingFactory(flagSet, 5);
    ContextReader contextReader = new ContextReader(context);
    SettingFactory contextSignal = new SettingFactory(contextReader, 6);
    AppContextSource appContext11 = AppComponents.appContextOf(config);
    com.google.android.gms.internal.ads.t_2 appContextSignal = new com.google.android.gms.internal.ads.t_2(appContext11, executor2, 10);
    AppContextSource appContext12 = AppComponents.appContextOf(config);
    PrivacyFactoryHolder responseSignal = new PrivacyFactoryHolder(responseReader, loadedSignals, appContext12, 7);
    com.google.android.gms.internal.ads.u_2 dataSignal = new com.google.android.gms.internal.ads.u_2(dataInstance, 7);
    JsBridgeHolder helper3 = this.contextHelper;
    ClockSource clock3 = AppComponents.clockOf(config);
    HandlerSource handler5 = AppComponents.handlerOf(config);
    ChainFactory clockSignal = new ChainFactory(executor3, helper3, clock3, handler5, 3);
    AppContextSource appContext13 = AppComponents.appContextOf(config);
    JoinFactory executorSignal = new JoinFactory(executor2, appContext13, 5);
    LazyProvider threadPool = AppComponents.threadPoolOf(config);
    AppContextSource appContext14 = AppComponents.appContextOf(config);
    // threadProvider is cached and then wrapped again, with the executor, by threadSignal.
    threadProvider = Providers.cached(new TripleFactory(threadPool, appContext14, executor2, 3));
    PairFactory threadSignal = new PairFactory(threadProvider, executor2, 9);
    AppContextSource appContext15 = AppComponents.appContextOf(config);
    ClockSource clock4 = AppComponents.clockOf(config);
    VersionSource version = AppComponents.versionOf(config);
    DeviceInfoFactory deviceInfoSignal = new DeviceInfoFactory(appContext15, clock4, version);
    AppContextSource appContext16 = AppComponents.appContextOf(config);
    BindingFactory appSignal = new BindingFactory(executor2, appContext16, 10);
    ModuleFactory executorModule = new ModuleFactory(executor2, 8);
    LazyProvider connectivity = AppComponents.connectivityOf(config);
    AppContextSource appContext17 = AppComponents.appContextOf(config);
    WrapperFactory connectivitySignal = new WrapperFactory(connectivity, executor2, appContext17, 4);
    HandlerFactory executorHandler = new HandlerFactory(executor2, 8);
    LazyProvider memory = AppComponents.memoryOf(config);
    com.google.android.gms.internal.ads.w_2 memorySignal = new com.google.android.gms.internal.ads.w_2(memory, 8);
    LazyProvider network2 = AppComponents.networkOf(config);
    BridgeFactory networkSignal = new BridgeFactory(executor2, network2, 7);
    LazyProvider packages2 = AppComponents.packagesOf(config);
    // packageProvider is cached and used twice: by environmentSignal here and, through the
    // packageSource local, by PolicyGate for the RTB renderer.
    packageProvider = Providers.cached(new com.google.android.gms.internal.ads.w_2(packages2, 7));
    LazyProvider settings2 = AppComponents.settingsOf(config);
    LazyProvider display = AppComponents.displayOf(config);
    LazyProvider packages3 = AppComponents.packagesOf(config);
    LazyProvider locale = AppComponents.localeOf(config);
    EnvironmentFactory environmentSignal = new EnvironmentFactory(settings2, defaultFlag, display, storeRef2, helper3, packageProvider, packages3, locale);
    AppContextSource appContext18 = AppComponents.appContextOf(config);
    LazyProvider packageSource = packageProvider;
    BridgeFactory appContextBridge = new BridgeFactory(executor2, appContext18, 9);
    // jobParams, like dataParams, may be null and is wrapped with ofNullable before it reaches
    // jobSignal.
    InstanceProvider jobInstance = InstanceProvider.ofNullable(jobParams);
    com.google.android.gms.internal.ads.u_2 jobSignal = new com.google.android.gms.internal.ads.u_2(jobInstance, 6);
    BindingFactory timeSignal = new BindingFactory(this.timeProvider, this.rendererProvider, 9);
    LazyProvider accounts = AppComponents.accountsOf(config);
    ExecutorSource executor4;
    RuleFactory accountSignal = new RuleFactory(executor4 = executor2, accounts, helper3, defaultFlag, 4);
    LazyProvider identity2 = AppComponents.identityOf(config);
    BridgeFactory identitySignal = new BridgeFactory(executor2, identity2, 8);
    LazyProvider settings3 = AppComponents.settingsOf(config);
    InstanceProvider requestOptions3 = AppComponents.requestOptionsOf(config);
    PolicyFactory policySignal = new PolicyFactory(executor4, settings3, defaultFlag, storeRef2, helper3, requestOptions3, 1);
    com.google.android.gms.internal.ads.t_2 helperSignal = new com.google.android.gms.internal.ads.t_2(executor2, helper3, 11);
    AppContextSource appContext19 = AppComponents.appContextOf(config);
    LazyProvider network3 = AppComponents.networkOf(config);
    LazyProvider settings4 = AppComponents.settingsOf(config);
    WidgetFactory widgetSignal = new WidgetFactory(appContext19, network3, settings4, executor2, 0);
    LazyProvider telephony = AppComponents.telephonyOf(config);
    WrapperFactory telephonySignal = new WrapperFactory(executor2, helper3, telephony, 3);
    AppContextSource appContext20 = AppComponents.appContextOf(config);
    ComponentFactory appContextComponent = new ComponentFactory(appContext20, 12);
    AppContextSource appContext21 = AppComponents.appContextOf(config);
    ClockSource clock5 = AppComponents.clockOf(config);
    WidgetFactory clockWidgetSignal = new WidgetFactory(appContext21, executor2, helper3, clock5, 1);
    OptionFactory executorOption = new OptionFactory(executor2, 5);
    SettingsSource flags4 = AppComponents.flagsOf(config);
    AppContextSource appContext22 = AppComponents.appContextOf(config);
    LazyProvider settings5 = AppComponents.settingsOf(config);
    ConfigEntryFactory topicsSignal = new ConfigEntryFactory(flags4, appContext22, executor2, settings5, topicsReader, helper3, 1);
    // All signal sources gathered for a request
    com.google.android.gms.internal.ads.n_2 signalSourcesBuilder = SetProvider.builder(37, 1);
    // The builder was created with (37, 1): settingsSignal is the single e call, and the 37 f
    // calls that follow add the rest. Two of those are providers taken straight from config
    // through deviceOf and screenOf.
    signalSourcesBuilder.e(settingsSignal);
    signalSourcesBuilder.f(requestAssembler);
    signalSourcesBuilder.f(deviceSignal);
    signalSourcesBuilder.f(storageSignal);
    signalSourcesBuilder.f(flagSignal);
    signalSourcesBuilder.f(packageSignal);
    signalSourcesBuilder.f(storeSignal);
    signalSourcesBuilder.f(flagSetSignal);
    signalSourcesBuilder.f(contextSignal);
    signalSourcesBuilder.f(appContextSignal);
    signalSourcesBuilder.f(responseSignal);
    signalSourcesBuilder.f(dataSignal);
    signalSourcesBuilder.f(clockSignal);
    signalSourcesBuilder.f(executorSignal);
    signalSourcesBuilder.f(threadSignal);
    signalSourcesBuilder.f(deviceInfoSignal);
    signalSourcesBuilder.f(AppComponents.deviceOf(this.config));
    signalSourcesBuilder.f(appSignal);
    signalSourcesBuilder.f(AppComponents.screenOf(this.config));
    signalSourcesBuilder.f(executorModule);
    signalSourcesBuilder.f(connectivitySignal);
    signalSourcesBuilder.f(executorHandler);
    signalSourcesBuilder.f(memorySignal);
    signalSourcesBuilder.f(networkSignal);
    signalSourcesBuilder.f(environmentSignal);
    signalSourcesBuilder.f(appContextBridge);
    signalSourcesBuilder.f(jobSignal);
    signalSourcesBuilder.f(timeSignal);
    signalSourcesBuilder.f(accountSignal);
    signalSourcesBuilder.f(identitySignal);
    signalSourcesBuilder.f(policySignal);
    signalSourcesBuilder.f(helperSignal);
    signalSourcesBuilder.f(widgetSignal);
    signalSourcesBuilder.f(telephonySignal);
    signalSourcesBuilder.f(appContextComponent);
    signalSourcesBuilder.f(clockWidgetSignal);
    signalSourcesBuilder.f(executorOption);
    signalSourcesBuilder.f(topicsSignal);
    SetProvider allSignalSources = signalSourcesBuilder.g();
    AppComponents config2 = this.config;
    AppContextSource appContext23 = AppComponents.appContextOf(config2);
    LazyProvider cache2 = AppComponents.cacheOf(config2);
    // SignalCollector takes all 38 sources along with appContext, the shared request tracker and
    // the config cache; its only consumer is RequestBuilder.
    SignalCollector signalCollector = new SignalCollector(appContext23, allSignalSources, this.requestTrackerProvider, cache2);
    LazyProvider storage5 = AppComponents.storageOf(config2);
    LazyProvider preferences2 = AppComponents.preferencesOf(config2);
    // contentProvider feeds the reward chain here and contentBridgeProvider at the end. rewardSet
    // holds only rewardSource (builder sized 0 and 1, one e call).
    contentProvider = Providers.cached(new ChainFactory(storage5, preferences2, this.contextHelper, this.rendererProvider, 1));
    rewardSource = Providers.cached(new com.google.android.gms.internal.ads.u_2(contentProvider, 1));
    com.google.android.gms.internal.ads.n_2 rewardSetBuilder = SetProvider.builder(0, 1);
    rewardSetBuilder.e(rewardSource);
    SetProvider rewardSet = rewardSetBuilder.g();
    rewardSetProvider = Providers.cached(new OptionFactory(rewardSet, 2));
    AppComponents config3 = this.config;
    ClockSource clock6 = AppComponents.clockOf(config3);
    SettingsSource flags5 = AppComponents.flagsOf(config3);
    // RequestBuilder is where the signal paths meet: signalsProvider, responseReader,
    // loadedSignals, responseCache, SignalCollector and rewardSetProvider, plus clock, flags,
    // clockHelper, timeProvider and contextHelper. The same instance goes to RequestExecutor and
    // directly to RequestSourceFactory.
    RequestBuilder requestBuilder = new RequestBuilder(this.signalsProvider, clock6, responseReader, this.clockHelper, loadedSignals, responseCache, flags5, this.timeProvider, signalCollector, this.contextHelper, rewardSetProvider);
    AppContextSource appContext24 = AppComponents.appContextOf(config3);
    SettingsSource flags6 = AppComponents.flagsOf(config3);
    // RequestExecutor adds view state, sessionFactory and flags. resultProvider wraps it with
    // flags and is itself reused by resultSource and tagSource.
    RequestExecutor requestExecutor = new RequestExecutor(appContext24, requestBuilder, this.viewStateProvider, this.sessionFactory, flags6);
    SettingsSource flags7 = AppComponents.flagsOf(config3);
    resultProvider = Providers.cached(new BridgeFactory(requestExecutor, flags7, 6));
    ExecutorSource executor5;
    resultSource = Providers.cached(new WiringFactory(resultProvider, executor5 = executor2, 3));
    // Sized (5, 2) to match the calls below: five f calls for bannerFactory, adProvider,
    // mergedProvider, identityBridge and resultSource, and two e calls for remoteDelegate and
    // hubListener.
    com.google.android.gms.internal.ads.n_2 listenerSetBuilder = SetProvider.builder(5, 2);
    listenerSetBuilder.f(bannerFactory);
    listenerSetBuilder.f(ads);
    listenerSetBuilder.f(merged);
    listenerSetBuilder.e(remoteDelegate);
    listenerSetBuilder.e(hubListener);
    listenerSetBuilder.f(identityBridge);
    listenerSetBuilder.f(resultSource);
    SetProvider listeners = listenerSetBuilder.g();
    bannerLoader = Providers.cached(new ListenerFactory(eventHub, listeners, 2));
    ContextSnapshot contextSnapshot = new ContextSnapshot(context);
    sharedProvider = Providers.cached(FlagsHolder.sharedEntry);
    AppComponents config4 = this.config;
    ClockSource clock7 = AppComponents.clockOf(config4);
    LazyProvider consent2 = AppComponents.consentOf(config4);
    LazyProvider storage6 = AppComponents.storageOf(config4);
    LazyProvider threadPool2 = AppComponents.threadPoolOf(config4);
    // nativeProvider shares requestReader with RequestAssembler and sessionStore with many others.
    // It is later passed to both RendererRegistry and AppOpenLoader.
    nativeProvider = Providers.cached(new LoadCoordinator(adContentProvider, clock7, requestReader, consent2, this.sessionStore, contextSnapshot, sharedProvider, storage6, threadPool2));
    // selfInstance wraps this component, whose self field was set at the start. rendererSelector,
    // firstPartyRenderer and selfResolver receive it.
    InstanceProvider selfInstance = InstanceProvider.of(this.self);
    LazyProvider storeRef3 = this.sessionStore;
    RendererSelector rendererSelector = new RendererSelector(storeRef3, selfInstance);
    AppComponents config5 = this.config;
    LazyProvider packages4 = AppComponents.packagesOf(config5);
    PolicyGate policyGate = new PolicyGate(packageSource, packages4);
    LazyProvider signals2 = this.signalsProvider;
    LazyProvider adapterRegistry = AppComponents.adapterRegistryOf(config5);
    // The RTB renderer combines signalsProvider, the adapter registry, rendererSelector and
    // policyGate. policyGate takes the cached packageProvider together with a separate packagesOf
    // source.
    RtbRendererFactory rtbRenderer = new RtbRendererFactory(signals2, adapterRegistry, rendererSelector, policyGate, 0);
    AppContextSource appContext25 = AppComponents.appContextOf(config5);
    LazyProvider settings6 = AppComponents.settingsOf(config5);
    StorageSource storageSource = AppComponents.storageSourceOf(config5);
    // jobProvider must come before firstPartyProvider, which takes it along with sessionStore, the
    // thread pool, bannerProvider and hostComponent.
    jobProvider = Providers.cached(new JobFactory(appContext25, settings6, storageSource, this.requestTrackerProvider, 0));
    HostBridge hostBridge = AppComponents.hostBridgeOf(config5);
    ComponentFactory hostComponent = new ComponentFactory(hostBridge, 2);
    LazyProvider threadPool3 = AppComponents.threadPoolOf(config5);
    ClockSource clock8 = AppComponents.clockOf(config5);
    NetworkSource networkSource = AppComponents.networkSourceOf(config5);
    LazyProvider reporterProvider = AppComponents.reporterOf(config5);
    firstPartyProvider = Providers.cached(new FirstPartyLoaderFactory(storeRef3, threadPool3, jobProvider, clock8, networkSource, this.bannerProvider, hostComponent, reporterProvider));
    LazyProvider viewCache = AppComponents.viewCacheOf(config5);
    ClockSource clock9 = AppComponents.clockOf(config5);
    ReporterSource reporter2 = Utils.reporter;
    LazyProvider reporterProvider2 = AppComponents.reporterOf(config5);
    LazyProvider listenerSource = bannerLoader;
    FirstPartyRendererFactory firstPartyRendererAlias;
    // firstPartyRendererAlias and firstPartyRenderer name the same object. listenerSource,
    // assigned just above, is bannerLoader and is later given to AppOpenLoader.
    FirstPartyRendererFactory firstPartyRenderer = firstPartyRendererAlias = new FirstPartyRendererFactory(selfInstance, storeRef3, viewCache, firstPartyProvider, this.contextHelper, clock9, reporter2, reporterProvider2, 1);
    ContextParams contextParams = new ContextParams(context);
    HubObserver hubObserver = new HubObserver(eventHub);
    InstanceProvider requestOptions4 = AppComponents.requestOptionsOf(config5);
    // The recursive renderer takes the request options, the context, a HubObserver over eventHub,
    // adContentProvider and consentProvider.
    RendererProviderFactory recursiveRenderer = new RendererProviderFactory(requestOptions4, contextParams, hubObserver, adContentProvider, consentProvider, 1);
    ResolverFactory selfResolver = new ResolverFactory(storeRef3, selfInstance, executor5, 4);
    LazyProvider adapterRegistry2 = AppComponents.adapterRegistryOf(config5);
    LazyProvider mediation = AppComponents.mediationOf(config5);
    ThirdPartyRenderer thirdPartyRenderer = new ThirdPartyRenderer(signals2, adapterRegistry2, mediation, selfResolver);
    // Renderers keyed by name for app-open interstitials
    ScriptMapBuilder rendererMap = MapProvider.builder(4);
    // Four entries, matching the builder size of 4, one for each renderer. appOpenRendererProvider
    // wraps the finished map and is passed to both RendererRegistry and AppOpenLoader.
    rendererMap.putFactory("RtbRendererAppOpenInterstitial", rtbRenderer);
    rendererMap.putFactory("FirstPartyRendererAppOpenInterstitial", firstPartyRenderer);
    rendererMap.putFactory("RecursiveRendererAppOpenInterstitial", recursiveRenderer);
    rendererMap.putFactory("ThirdPartyRendererAppOpenInterstitial", thirdPartyRenderer);
    MapProvider renderers = rendererMap.build();
    this.appOpenRendererProvider = Providers.cached(new ModuleFactory(renderers, 2));
    AppComponents config6 = this.config;
    LazyProvider settings7 = AppComponents.settingsOf(config6);
    LazyProvider adContent = adContentProvider;
    RendererRegistry rendererRegistry = new RendererRegistry(settings7, this.appOpenRendererProvider, adContent, nativeProvider);
    AppContextSource appContext26 = AppComponents.appContextOf(config6);
    LazyProvider sdkInfo2 = AppComponents.sdkInfoOf(config6);
    LazyProvider settings8 = AppComponents.settingsOf(config6);
    // AppOpenLoader joins the request side (signals, adContent, the tracker, consent) with the
    // render side (nativeProvider, the renderer map, rendererRegistry) and the banner listeners.
    // It reaches the rest of the graph only through RequestSourceFactory.
    AppOpenLoader appOpenLoader = new AppOpenLoader(appContext26, this.signalsProvider, adContent, listenerSource, nativeProvider, sdkInfo2, this.appOpenRendererProvider, settings8, consentProvider, this.requestTrackerProvider, rendererRegistry);
    // listenerSetProvider comes from a two-entry set (builder (2, 0), two f calls): the view
    // source over viewParams and storageReaderProvider, and contextLinkProvider over
    // contextHolderAlias.
    SourceFactory viewSource = new SourceFactory(viewParams, storageReaderProvider, 0);
    this.contextLinkProvider = Providers.cached(new com.google.android.gms.internal.ads.t_2(contextHolderAlias, executor5, 6));
    com.google.android.gms.internal.ads.n_2 listenerSourcesBuilder = SetProvider.builder(2, 0);
    listenerSourcesBuilder.f(viewSource);
    listenerSourcesBuilder.f(this.contextLinkProvider);
    SetProvider listenerSources = listenerSourcesBuilder.g();
    this.listenerSetProvider = Providers.cached(new com.google.android.gms.internal.ads.u_2(listenerSources, 3));
    // emptyInstance wraps null and fills one of the thirteen RequestSourceFactory arguments.
    InstanceProvider emptyInstance = InstanceProvider.ofNullable(null);
    AppComponents config7 = this.config;
    AppContextSource appContext27 = AppComponents.appContextOf(config7);
    // urlPolicy is shared by AdLoader and QueueSettings, and adLoader by FetchTask and
    // RendererRouter. RendererRouter also takes an AudioSource built over sessionStore.
    MetricsRecorder metricsRecorder = new MetricsRecorder(appContext27);
    UrlSource urlSource = AppComponents.urlSourceOf(config7);
    UrlPolicy urlPolicy = new UrlPolicy(urlSource);
    AppContextSource appContext28 = AppComponents.appContextOf(config7);
    FormatPolicy formatPolicy = defaults.Defaults.formatPolicy;
    AccountSource accountSource = AppComponents.accountSourceOf(config7);
    LazyProvider tracker = AppComponents.trackerOf(config7);
    ExecutorSource fallbackExecutor = ConfigFlags.fallbackExecutor;
    LazyProvider metrics = AppComponents.metricsOf(config7);
    AdLoader adLoader = new AdLoader(appContext28, executor5, formatPolicy, accountSource, urlPolicy, tracker, fallbackExecutor, metrics, 0);
    LazyProvider metrics2 = AppComponents.metricsOf(config7);
    AppContextSource appContext29 = AppComponents.appContextOf(config7);
    ClockSource clock10 = AppComponents.clockOf(config7);
    FetchTask fetchTask = new FetchTask(metricsRecorder, adLoader, metrics2, appContext29, clock10);
    AudioSource audioSource = new AudioSource(this.sessionStore);
    RendererRouter rendererRouter = new RendererRouter(audioSource, adLoader);
    AppContextSource appContext30 = AppComponents.appContextOf(config7);
    LazyProvider settings9 = AppComponents.settingsOf(config7);
    // networkLoader is the single entry of networkMap, under the key Network; NetworkSignals pairs
    // that map with the signal aggregator.
    NetworkLoader networkLoader = new NetworkLoader(appContext30, this.contextHelper, rendererRouter, settings9, this.viewStateProvider, this.requestTrackerProvider);
    ProviderMapBuilder networkMapBuilder = ProviderMap.builder();
    networkMapBuilder.put("Network", networkLoader);
    ProviderMap networkMap = networkMapBuilder.build();
    ListenerFactory viewListener = new ListenerFactory(viewParams, storageReaderProvider, 1);
    wiringProvider = Providers.cached(new WiringFactory(contextHolderAlias, executor5, 1));
    AppComponents config8 = this.config;
    AppContextSource appContext31 = AppComponents.appContextOf(config8);
    ClockSource clock11 = AppComponents.clockOf(config8);
    SettingsSource flags8 = AppComponents.flagsOf(config8);
    LazyProvider battery2 = AppComponents.batteryOf(config8);
    LazyProvider metrics3 = AppComponents.metricsOf(config8);
    configEntryProvider = Providers.cached(new ConfigEntryFactory(appContext31, this.contextHelper, clock11, flags8, battery2, metrics3, 0));
    // remoteSourceProvider is the only use of remoteHandle. It takes configEntryProvider, so
    // configEntryProvider has to be built first.
    remoteSourceProvider = Providers.cached(new SourceFactory(remoteHandle, configEntryProvider, 1));
    // delegateProvider repeats mergedProvider's inputs (cacheProvider, the executor,
    // resolverProvider) with DelegateFactory, and reportLoader at the end uses the same three a
    // third time.
    delegateProvider = Providers.cached(new DelegateFactory(cacheProvider, executor5, resolverProvider, 5));
    TokenFactory tokenFactory = new TokenFactory(remoteWrapper, this.responseProvider, 1);
    HubListener hubListener2 = new HubListener(eventHub, 1);
    com.google.android.gms.internal.ads.z_2 identityLink = new com.google.android.gms.internal.ads.z_2(identityProvider, executor5, 5);
    AppContextSource appContext32 = AppComponents.appContextOf(config8);
    LazyProvider connectivity2 = AppComponents.connectivityOf(config8);
    ViewStateSource viewStateSource = new ViewStateSource(appContext32, connectivity2);
    bridgeProvider = Providers.cached(new BridgeFactory(viewStateSource, executor5, 5));
    // Sized (6, 2) for six f calls and two e calls. The f calls add viewListener, wiringProvider,
    // remoteSourceProvider, delegateProvider, identityLink and bridgeProvider; the e calls add
    // tokenFactory and hubListener2. The resulting SignalAggregator is shared by NetworkSignals
    // and UploadTask.
    com.google.android.gms.internal.ads.n_2 signalListenersBuilder = SetProvider.builder(6, 2);
    signalListenersBuilder.f(viewListener);
    signalListenersBuilder.f(wiringProvider);
    signalListenersBuilder.f(remoteSourceProvider);
    signalListenersBuilder.f(delegateProvider);
    signalListenersBuilder.e(tokenFactory);
    signalListenersBuilder.e(hubListener2);
    signalListenersBuilder.f(identityLink);
    signalListenersBuilder.f(bridgeProvider);
    SetProvider signalListeners = signalListenersBuilder.g();
    SignalAggregator signalAggregator = new SignalAggregator(signalListeners);
    NetworkSignals networkSignals = new NetworkSignals(networkMap, signalAggregator);
    AppComponents config9 = this.config;
    AppContextSource appContext33 = AppComponents.appContextOf(config9);
    LazyProvider settings10 = AppComponents.settingsOf(config9);
    // Retry chain: TimeoutPolicy from appContext and settings, wrapped by OutcomeTracker, then
    // RetryPolicy with signalsProvider.
    TimeoutPolicy timeoutPolicy = new TimeoutPolicy(appContext33, settings10);
    OutcomeTracker outcomeTracker = new OutcomeTracker(timeoutPolicy);
    LazyProvider signals3 = this.signalsProvider;
    RetryPolicy retryPolicy = new RetryPolicy(outcomeTracker, signals3);
    AppContextSource appContext34 = AppComponents.appContextOf(config9);
    LazyProvider settings11 = AppComponents.settingsOf(config9);
    // JobTracker pairs TrafficStats with QueueSettings. UploadTask then combines it with the
    // aggregator, signals, contextHelper, clock, metrics and the request tracker.
    TrafficStats trafficStats = new TrafficStats(appContext34, settings11);
    AppContextSource appContext35 = AppComponents.appContextOf(config9);
    PackageSource packageSource2 = AppComponents.packageSourceOf(config9);
    DeviceSource deviceSource = AppComponents.deviceSourceOf(config9);
    QueueSettings queueSettings = new QueueSettings(appContext35, packageSource2, deviceSource, urlPolicy);
    JobTracker jobTracker = new JobTracker(trafficStats, queueSettings);
    JsBridgeHolder helper4 = this.contextHelper;
    ClockSource clock12 = AppComponents.clockOf(config9);
    LazyProvider metrics4 = AppComponents.metricsOf(config9);
    AppContextSource appContext36 = AppComponents.appContextOf(config9);
    UploadTask uploadTask = new UploadTask(signalAggregator, jobTracker, signals3, helper4, clock12, metrics4, this.requestTrackerProvider, appContext36);
    // All thirteen inputs must exist before this line. The result is what requestSource returns,
    // so every provider above that feeds one of these inputs can be reached from it.
    this.requestSourceProvider = Providers.cached(new RequestSourceFactory(this.requestFactory, helper4, signals3, settingsRegistry, appOpenLoader, this.listenerSetProvider, emptyInstance, fetchTask, requestBuilder, networkSignals, consentProvider, retryPolicy, uploadTask));
    LazyProvider responseRef = this.responseProvider;
    // This two-argument SetupFactory constructor differs from the three- and four-argument ones
    // used above. The remoteWrapper and responseRef pair also builds cookieHandler, storageHandler
    // (with the executor), privacyFactory and remoteFactory, and queryHandler takes responseRef
    // alone.
    this.setupHandler = new SetupFactory(remoteWrapper, responseRef);
    // Several eventHub-based handlers differ only by an int argument. StateTracker is built with
    // 0, 1 and 2; CacheHolder, NativeBinder, ViewStore, NativeTracker and PageHolder each with 0
    // and 1; and TokenHolder, whose int comes first, with 2 and 0.
    this.pingHandler = new StateTracker(eventHub, 0);
    LazyProvider storageReader = storageReaderProvider;
    // urlHandler, logHandler, observerHandler and routeProvider each combine viewParams with
    // storageReader and a different int.
    urlHandler = new PageLoader(viewParams, storageReader, 2);
    cookieHandler = new SettingsTracker(remoteWrapper, responseRef);
    eventHandler = new CacheHolder(eventHub, 0);
    consentHandler = new ConfigTracker(context);
    logHandler = new RenderScheduler(viewParams, storageReader, 2);
    LazyProvider contextHolder = contextHolderAlias;
    // gestureProvider, bridgeHandler and reportSource each pair contextHolderAlias with the
    // executor, each through a different factory class.
    this.gestureProvider = Providers.cached(new RelayFactory(contextHolder, executor5, 7));
    storageHandler = new ControlWrapper(remoteWrapper, responseRef, executor5, 2);
    tokenHandler = new NativeBinder(eventHub, 0);
    topicsHandler = new ViewStore(eventHub, 1);
    observerHandler = new FileLoader(viewParams, storageReader, 1);
    bridgeHandler = Providers.cached(new BridgeFactory(contextHolder, executor5, 2));
    queryHandler = new QueryHandler(responseRef);
    testHandler = new ViewStore(eventHub, 0);
    inspectorHandler = new CacheHolder(eventHub, 1);
    tokenSource = new TokenHolder(2, eventHub);
    deviceHandler = new NativeBinder(eventHub, 1);
    routeProvider = Providers.cached(new RouteFactory(viewParams, storageReader, 0));
    contentBridgeProvider = Providers.cached(new com.google.android.gms.internal.ads.w_2(contentProvider, 1));
    reportSource = Providers.cached(new PairFactory(contextHolder, executor5, 5));
    reportLoader = Providers.cached(new PrivacyFactoryHolder(cacheProvider, executor5, resolverProvider, 5));
    privacyFactory = new PrivacyFactoryHolder(remoteWrapper, responseRef);
    privacyHandler = new StateTracker(eventHub, 1);
    tagHandler = new TokenHolder(0, eventHub);
    tagSource = Providers.cached(new BindingFactory(resultProvider, executor5, 6));
    RemoteFactory remoteFactory = new RemoteFactory(remoteWrapper, responseRef);
    NativeTracker nativeTracker = new NativeTracker(eventHub, 1);
    // trackerSet holds remoteFactory and nativeTracker (builder (0, 2), two e calls) and backs
    // cacheHolderAlias. This nativeTracker is a separate instance from the nativeHandler field
    // below, which is built with 0 instead of 1.
    com.google.android.gms.internal.ads.n_2 trackerSetBuilder = SetProvider.builder(0, 2);
    trackerSetBuilder.e(remoteFactory);
    trackerSetBuilder.e(nativeTracker);
    SetProvider trackerSet = trackerSetBuilder.g();
    cacheHolderAlias = Providers.cached(new HandlerFactory(trackerSet, 3));
    clientHandler = new PageHolder(0, eventHub);
    emptyHandler = new EmptyHandler();
    nativeHandler = new NativeTracker(eventHub, 0);
    PageHolder pageHolder = new PageHolder(1, eventHub);
    // pageSet holds only pageHolder, a PageHolder built with 1 that is distinct from clientHandler
    // (built with 0); signalCheckHolder wraps the set.
    com.google.android.gms.internal.ads.n_2 pageSetBuilder = SetProvider.builder(0, 1);
    pageSetBuilder.e(pageHolder);
    SetProvider pageSet = pageSetBuilder.g();
    signalCheckHolder = Providers.cached(new ComponentFactory(pageSet, 4));
    idHandler = new StateTracker(eventHub, 2);
    sessionHandler = new SessionHandler(eventHub, 0);
  }

  /**
   * Creates a new Session on every call, handing it the app-wide config and this component through
   * self, together with the three modules supplied by the caller.
   */
  @Override
  public final Session newSession(AdRequestModule requestModule, EventModule eventModule, AdUnitModule adUnitModule) {
    return new Session(config, self, requestModule, eventModule, adUnitModule);
  }

  /**
   * Returns whatever requestSourceProvider yields, cast to RequestSource; a value of any other
   * type would throw ClassCastException here.
   */
  @Override
  public final RequestSource requestSource() {
    return (RequestSource) requestSourceProvider.get();
  }

  /**
   * Returns the value from bannerLoader, the ListenerFactory over eventHub and the seven-entry
   * banner listener set, cast to ListenerSet.
   */
  @Override
  public final ListenerSet listenerSet() {
    return (ListenerSet) bannerLoader.get();
  }

  /**
   * Reads the dispatcher field of the event hub given to the constructor at call time; no provider
   * is involved.
   */
  @Override
  public final FlowDispatcher flowDispatcher() {
    return eventHub.dispatcher;
  }

  /**
   * Reads context.configuration on each call rather than at construction, so the result reflects
   * the field's current value. It is passed to Utils.checkNotNull before being returned.
   */
  @Override
  public final AdConfiguration adConfiguration() {
    AdConfiguration configuration = context.configuration;
    Utils.checkNotNull(configuration);
    return configuration;
  }

  /**
   * Returns the value from the same requestTrackerProvider that SessionStore, SignalCollector,
   * JobFactory, NetworkLoader, AppOpenLoader and UploadTask received, cast to RequestTracker.
   */
  @Override
  public final RequestTracker requestTracker() {
    return (RequestTracker) requestTrackerProvider.get();
  }
}
