/*
 * Wires a playback dependency graph in its constructor as a long chain of providers, each built
 * from earlier ones, from app-wide inputs in AppComponent and from per-graph inputs in
 * GraphConfig. Groups of providers and config entries are gathered into pairs of lists, merged by
 * SetProvider and handed to another factory. A DelegateProvider breaks the one cycle: the cue,
 * path, range, crop and decode providers are built against it, the component assembly then
 * consumes them, and only after that is the holder bound to the assembly. getComponent reads the
 * finished component back through that holder.
 */
package app.ads2;

import java.util.List;

import registry.Registry;
import timing.TimeSource;

public final class PlaybackGraph extends GraphComponent {

    /**
     * Supplies the app-wide inputs that are read throughout the constructor, such as appContext,
     * timeProvider, the main and io executors, and the player settings.
     */
    public final AppComponent appComponent;
    /**
     * Supplies the per-graph inputs: mostly listener entries that go into the SetProvider lists,
     * plus the request source, environment, device info and caption and color settings.
     */
    public final GraphConfig config;

    /**
     * Created new for each graph and shared by handlerProvider, bandwidthProvider and the
     * RegistryBinding that feeds listenerProvider.
     */
    public final Registry registry;

    public final BaseContext baseContext;
    public final TimeSource timeSource;

    public final InstanceProvider loaderProvider;
    /**
     * Built once from the GraphSource and passed to many factories below, so every provider that
     * takes it shares this one instance.
     */
    public final BufferPool bufferPool;

    /**
     * Built from timeSource, and feeds both the scheduler and the caption provider.
     */
    public final NetworkHelper networkHelper;

    public final InstanceProvider scheduler;
    /**
     * Wraps scheduler, and it is this wrapper, not scheduler itself, that clockProvider,
     * formatProvider, the node module and the assembly receive.
     */
    public final SchedulerWrapper schedulerWrapper;
    public final InstanceProvider clockProvider;
    public final InstanceProvider executorProvider;
    public final InstanceProvider dataSourceProvider;
    public final InstanceProvider cacheProvider;
    public final InstanceProvider loaderFactory;
    public final InstanceProvider pageLoader;
    public final InstanceProvider requestProvider;
    public final InstanceProvider handlerProvider;
    public final InstanceProvider queueProvider;

    /**
     * Built from SharedFactories.TEXT and paired with appComponent.timeProvider in many providers
     * below, such as fontCacheProvider, videoProvider, periodProvider, chunkProvider,
     * sourceProvider, dispatcherProvider and sinkWrapper.
     */
    public final InstanceProvider textProvider;

    public final InstanceProvider fontCacheProvider;
    /**
     * Both trackers are built from the same GraphSource as bufferPool.
     */
    public final SizeTracker sizeTracker;
    public final IdleTracker idleTracker;

    public final InstanceProvider threadProvider;
    public final InstanceProvider sessionProvider;
    public final InstanceProvider channelProvider;
    public final InstanceProvider encoderProvider;

    /**
     * The provider most often paired with the gate g: those pairings join the media source,
     * header, sample queue, buffer, chunk source and decoder sets.
     */
    public final InstanceProvider playerProvider;

    public final InstanceProvider trackProvider;
    public final InstanceProvider mediaSourceProvider;
    public final InstanceProvider renderProvider;
    public final InstanceProvider audioProvider;
    public final InstanceProvider sinkProvider;
    public final InstanceProvider videoProvider;
    public final InstanceProvider subtitleProvider;
    public final InstanceProvider textRendererProvider;
    public final InstanceProvider headerProvider;
    public final InstanceProvider metadataProvider;
    public final InstanceProvider timelineProvider;
    public final InstanceProvider periodProvider;
    public final InstanceProvider chunkProvider;
    public final InstanceProvider streamProvider;
    public final InstanceProvider drmProvider;
    public final InstanceProvider formatProvider;
    public final InstanceProvider sampleQueueProvider;
    public final InstanceProvider bufferProvider;
    public final InstanceProvider allocatorProvider;
    public final InstanceProvider seekProvider;
    public final InstanceProvider sourceProvider;
    public final InstanceProvider eventProvider;
    public final InstanceProvider bandwidthProvider;
    public final InstanceProvider chunkSourceProvider;
    public final InstanceProvider trackSelectorProvider;
    public final InstanceProvider dispatcherProvider;
    public final InstanceProvider listenerProvider;
    public final InstanceProvider stateProvider;
    public final InstanceProvider rendererProvider;
    public final InstanceProvider mixerProvider;
    public final InstanceProvider sinkWrapper;
    public final InstanceProvider loaderWrapper;
    public final InstanceProvider decoderProvider;
    public final InstanceProvider syncProvider;
    public final InstanceProvider playbackProvider;
    public final InstanceProvider videoSinkProvider;
    public final InstanceProvider captionProvider;
    public final InstanceProvider audioSinkProvider;
    public final InstanceProvider surfaceProvider;

    public final InstanceProvider nodeProvider;
    /**
     * Holds the assembled component: the constructor gives it to five providers before its
     * delegate is set, and getComponent reads from it.
     */
    public final DelegateProvider lazyHolder;
    public final InstanceProvider cueProvider;
    public final InstanceProvider pathProvider;
    public final InstanceProvider rangeProvider;
    public final InstanceProvider cropProvider;
    public final InstanceProvider decodeProvider;
    public final InstanceProvider colorProvider;
    public final InstanceProvider overlayProvider;
    public final InstanceProvider frameProvider;
    public final InstanceProvider pixelProvider;

    /**
     * The order of the statements matters, because each provider is built from fields that are
     * already assigned, so no statement can move above the ones that build its inputs.
     */
    public PlaybackGraph(AppComponent appComponent, GraphConfig config, GraphSource source, BaseContext context, TimeSource timeSource) {

        this.appComponent = appComponent;
        this.config = config;

        this.registry = new Registry();

        this.baseContext = context;
        this.timeSource = timeSource;

        // Factory classes here are reused with different argument types and a different trailing
        // integer; FontCacheFactory, for example, appears four times, so the class name alone does
        // not tell what a provider produces.
        this.loaderProvider = ScopedProvider.of(new LoaderFactory(appComponent.loaderSource, 1));
        this.bufferPool = new BufferPool(source);

        this.networkHelper = new NetworkHelper(timeSource);

        // scheduler, schedulerWrapper and clockProvider form a chain: the wrapper wraps scheduler,
        // and the clock is built from timeSource together with that wrapper.
        this.scheduler = ScopedProvider.of(new SchedulerFactory(this.bufferPool, this.networkHelper, 4));
        this.schedulerWrapper = new SchedulerWrapper(this.scheduler);
        this.clockProvider = ScopedProvider.of(new ClockFactory(timeSource, this.schedulerWrapper, 5));

        // executorProvider feeds dataSourceProvider and cacheProvider, and these, with
        // loaderProvider, feed loaderFactory, which the page, metadata, playback and caption
        // providers read.
        this.executorProvider = ScopedProvider.of(new ExecutorFactory(appComponent.mainExecutor, this.clockProvider, ExecutorDefaults.DEFAULT, 1));
        this.dataSourceProvider = ScopedProvider.of(new DataSourceFactory(appComponent.appContext, this.executorProvider, 1));
        this.cacheProvider = ScopedProvider.of(new CacheFactory(this.executorProvider, this.loaderProvider, CacheDefaults.DEFAULT, 0));
        this.loaderFactory = ScopedProvider.of(new LoaderChainFactory(this.loaderProvider, this.dataSourceProvider, appComponent.timeProvider, this.cacheProvider, appComponent.ioExecutor, 0));
        // Unlike its neighbours, pageLoader is not wrapped with ScopedProvider.of, and its only
        // use is the queue set below.
        this.pageLoader = androidx.activity.h_2.d(this.loaderFactory, GateDefaults.DEFAULT, this.clockProvider, 0);

        // requestProvider is shared by handlerProvider and bandwidthProvider, and both of those
        // are also built with the same registry.
        this.requestProvider = ScopedProvider.of(new RequestFactory(config.requestSource, this.bufferPool, appComponent.requestContext, 2));
        this.handlerProvider = ScopedProvider.of(new HandlerFactory(registry, requestProvider, 3));

        int groupSize = SetProvider.groupSize;
        // Each SetProvider takes two lists, and the integer given to o_2.z matches the number of
        // entries then added to that list, here one and three.
        List list = androidx.activity.o_2.z(1);
        List list1 = androidx.activity.o_2.z(3);
        list1.add(config.queueListeners);
        list1.add(config.queueExtraListeners);
        list1.add(pageLoader);
        list.add(handlerProvider);
        // The first list holds only handlerProvider; the second holds the two queue listener
        // entries from config and pageLoader.
        SetProvider pair = new SetProvider(list, list1);
        this.queueProvider = ScopedProvider.of(new com.google.android.gms.internal.ads.w_2(pair, 2));

        this.textProvider = ScopedProvider.of(SharedFactories.TEXT);

        this.fontCacheProvider = ScopedProvider.of(new FontCacheFactory(this.textProvider, appComponent.timeProvider, 3));

        this.sizeTracker = new SizeTracker(source);
        this.idleTracker = new IdleTracker(source);

        this.threadProvider = ScopedProvider.of(new WorkerFactory(appComponent.appContext, 11));
        this.sessionProvider = ScopedProvider.of(SessionDefaults.DEFAULT);

        this.channelProvider = ScopedProvider.of(new ChannelFactory(appComponent.appContext, appComponent.versionInfo, this.threadProvider, this.sessionProvider, appComponent.channelConfig, appComponent.contextProvider, 0));
        this.encoderProvider = ScopedProvider.of(new EncoderFactory(appComponent.encoderConfig, appComponent.allocatorSource, this.bufferPool, this.idleTracker, this.channelProvider, config.environment, 1));

        // p and sc both wrap the same BaseContext with the integer 1, and their only use is the
        // player factory.
        ContextBinding p = new ContextBinding(1, context);
        ContextAdapter sc = new ContextAdapter(1, context);
        this.playerProvider = ScopedProvider.of(new PlayerFactory(appComponent.appContext, appComponent.timeProvider, appComponent.contextProvider, this.sizeTracker, this.bufferPool, config.playerEnvironment, this.encoderProvider, p, sc, appComponent.playerSettings, config.playerPolicy, appComponent.playerOptions, config.environment, config.playerExtras));
        // g is the GateDefaults.DEFAULT object already given to pageLoader, and it is paired with
        // many providers below.
        Gate g = GateDefaults.DEFAULT;
        BindingFactory vd = new BindingFactory(this.playerProvider, g, 0);
        // trackProvider is then paired with g in da for the media source set.
        this.trackProvider = ScopedProvider.of(new FontCacheFactory(this.bufferPool, appComponent.trackSource, 0));
        FontCacheFactory da = new FontCacheFactory(this.trackProvider, g, 4);
        List list2 = androidx.activity.o_2.z(4);
        List list3 = androidx.activity.o_2.z(2);
        // In the media source set, the first list gets the single config listener,
        // fontCacheProvider and the gated player and track bindings, and the second gets the two
        // listener collections.
        list2.add(config.mediaSourceListener);
        list3.add(config.mediaSourceListeners);
        list3.add(config.mediaSourceExtraListeners);
        list2.add(this.fontCacheProvider);
        list2.add(vd);
        list2.add(da);
        SetProvider pair1 = new SetProvider(list2, list3);
        this.mediaSourceProvider = ScopedProvider.of(new MediaSourceFactory(pair1, 1));
        this.renderProvider = ScopedProvider.of(new EncoderFactory(appComponent.appContext, appComponent.renderConfig, appComponent.renderSettings, this.sizeTracker, this.bufferPool, appComponent.encoderConfig, 0));
        // audioProvider shares all of renderProvider's inputs except renderSettings and adds
        // audioConfig and audioSettings; the two are combined with g four times below, in
        // sinkProvider, timelineProvider, rendererProvider and loaderWrapper.
        this.audioProvider = ScopedProvider.of(new AudioFactory(appComponent.appContext, appComponent.renderConfig, this.sizeTracker, this.bufferPool, appComponent.encoderConfig, appComponent.audioConfig, config.audioSettings));
        this.sinkProvider = androidx.activity.h_2.d(this.renderProvider, g, this.audioProvider, 2);
        this.videoProvider = ScopedProvider.of(new com.google.android.gms.internal.ads.t_2(this.textProvider, appComponent.timeProvider, 3));
        this.subtitleProvider = ScopedProvider.of(new SubtitleFactory(appComponent.subtitleSource, config.deviceInfo, 1));
        this.textRendererProvider = ScopedProvider.of(new com.google.android.gms.internal.ads.t_2(this.subtitleProvider, g, 4));
        DispatcherFactory ud = new DispatcherFactory(this.playerProvider, g, 0);
        List list4 = androidx.activity.o_2.z(5);
        List list5 = androidx.activity.o_2.z(3);
        // In the header set, the first list takes five entries, among them sinkProvider,
        // videoProvider and the gated player binding ud, while the second takes two config
        // collections and textRendererProvider.
        list4.add(config.headerListener);
        list4.add(config.headerExtraListener);
        list5.add(config.headerListeners);
        list5.add(config.headerExtraListeners);
        list4.add(this.sinkProvider);
        list4.add(this.videoProvider);
        list5.add(this.textRendererProvider);
        list4.add(ud);
        SetProvider pair2 = new SetProvider(list4, list5);
        this.headerProvider = ScopedProvider.of(new HeaderFactory(pair2, 4));
        this.metadataProvider = ScopedProvider.of(new RequestFactory(this.loaderFactory, g, this.clockProvider, 1));
        this.timelineProvider = ScopedProvider.of(new TimelineFactory(this.renderProvider, g, this.audioProvider, 1));

        this.periodProvider = ScopedProvider.of(new DataSourceFactory(this.textProvider, this.appComponent.timeProvider, 3));
        this.chunkProvider = ScopedProvider.of(new SchedulerFactory(this.textProvider, this.appComponent.timeProvider, 2));
        this.streamProvider = ScopedProvider.of(SharedFactories.STREAM);
        // In the drm set, chunkProvider and streamProvider paired with g form the first list and
        // config.drmListeners forms the second; the result is combined with bufferPool.
        com.google.android.gms.internal.ads.z_2 z_ = new com.google.android.gms.internal.ads.z_2(this.streamProvider, g, 3);
        List list6 = androidx.activity.o_2.z(2);
        List list7 = androidx.activity.o_2.z(1);

        list7.add(this.config.drmListeners);

        list6.add(this.chunkProvider);
        list6.add(z_);
        SetProvider pair3 = new SetProvider(list6, list7);
        this.drmProvider = ScopedProvider.of(new SubtitleFactory(pair3, this.bufferPool, 3));

        // t_ gates drmProvider and t_1 gates playerProvider, and both join the sample queue set,
        // which is the only place drmProvider is used.
        com.google.android.gms.internal.ads.t_2 t_ = new com.google.android.gms.internal.ads.t_2(this.drmProvider, g, 1);

        com.google.android.gms.internal.ads.t_2 t_1 = new com.google.android.gms.internal.ads.t_2(this.playerProvider, g, 2);


        // il wraps the same BaseContext and is shared by formatProvider, the caption and node
        // wiring, the five holder-based providers and the assembly.
        ContextFactory il = new ContextFactory(context);
        this.formatProvider = ScopedProvider.of(new FormatFactory(il, this.schedulerWrapper, this.appComponent.timeProvider, g, 2));
        FormatBinding sd = new FormatBinding(timeSource, this.formatProvider, 3);

        // The sample queue set is the largest, with seven single entries and three collections;
        // metadataProvider sits in the second list with the config collections, while
        // timelineProvider, periodProvider and sd sit in the first.
        List list8 = androidx.activity.o_2.z(7);
        List list9 = androidx.activity.o_2.z(3);
        list8.add(this.config.sampleQueueListener);
        list8.add(this.config.sampleQueueExtraListener);
        list9.add(this.config.sampleQueueListeners);
        list9.add(this.config.sampleQueueExtraListeners);
        list9.add(this.metadataProvider);
        list8.add(this.timelineProvider);
        list8.add(this.periodProvider);
        list8.add(t_);
        list8.add(t_1);
        list8.add(sd);
        SetProvider pair4 = new SetProvider(list8, list9);
        this.sampleQueueProvider = ScopedProvider.of(new WorkerFactory(pair4, 3));

        // The buffer, seek and event sets each pair one entry with one config collection.
        BufferBinding wd = new BufferBinding(this.playerProvider, g, 0);
        List list10 = androidx.activity.o_2.z(1);
        List list11 = androidx.activity.o_2.z(1);

        list11.add(this.config.bufferListeners);

        list10.add(wd);
        SetProvider pair5 = new SetProvider(list10, list11);
        this.bufferProvider = ScopedProvider.of(new HeaderFactory(pair5, 6));

        this.allocatorProvider = ScopedProvider.of(new com.google.android.gms.internal.ads.z_2(this.bufferPool, this.appComponent.allocatorSource, 2));

        com.google.android.gms.internal.ads.z_2 z_1 = new com.google.android.gms.internal.ads.z_2(this.allocatorProvider, g, 0);
        List list12 = androidx.activity.o_2.z(1);
        List list13 = androidx.activity.o_2.z(1);

        list13.add(this.config.seekListeners);

        list12.add(z_1);
        SetProvider pair6 = new SetProvider(list12, list13);
        this.seekProvider = ScopedProvider.of(new MediaSourceFactory(pair6, 3));

        this.sourceProvider = ScopedProvider.of(new DataSourceFactory(this.textProvider, this.appComponent.timeProvider, 4));
        List list14 = androidx.activity.o_2.z(1);
        List list15 = androidx.activity.o_2.z(1);

        list15.add(this.config.eventListeners);

        list14.add(this.sourceProvider);
        SetProvider pair7 = new SetProvider(list14, list15);
        this.eventProvider = ScopedProvider.of(new com.google.android.gms.internal.ads.u_2(pair7, 4));

        // Built like handlerProvider from registry and requestProvider, but through ClockFactory;
        // it joins the chunk source set.
        this.bandwidthProvider = ScopedProvider.of(new ClockFactory(registry, requestProvider, 3));

        FontCacheFactory da1 = new FontCacheFactory(this.playerProvider, g, 2);

        // In the chunk source set, the first list gets four single config entries,
        // bandwidthProvider and the gated player binding da1, and the second gets four config
        // collections.
        List list16 = androidx.activity.o_2.z(6);
        List list17 = androidx.activity.o_2.z(4);
        list16.add(this.config.chunkSourceListener);

        list17.add(this.config.chunkSourceListeners);
        list16.add(this.config.chunkSourceExtraListener);
        list16.add(this.config.chunkSourceLateListener);

        list17.add(this.config.chunkSourceExtraListeners);
        list17.add(this.config.chunkSourceLateListeners);
        list17.add(this.config.chunkSourceFinalListeners);
        list16.add(this.config.chunkSourceFinalListener);

        list16.add(this.bandwidthProvider);
        list16.add(da1);
        SetProvider pair8 = new SetProvider(list16, list17);
        this.chunkSourceProvider = ScopedProvider.of(new ChunkSourceFactory(pair8, 2));

        // trackSelectorProvider is built from mediaSourceProvider and reaches listenerProvider
        // only through the RegistryBinding rd.
        this.trackSelectorProvider = ScopedProvider.of(new HeaderFactory(this.mediaSourceProvider, 3));

        RegistryBinding rd = new RegistryBinding(registry, this.trackSelectorProvider, 1);

        this.dispatcherProvider = ScopedProvider.of(new DispatcherFactory(this.textProvider, this.appComponent.timeProvider, 1));
        List list18 = androidx.activity.o_2.z(2);
        List list19 = androidx.activity.o_2.z(1);

        list19.add(this.config.dispatcherListeners);

        list18.add(rd);
        list18.add(this.dispatcherProvider);
        SetProvider pair9 = new SetProvider(list18, list19);
        this.listenerProvider = ScopedProvider.of(new LoaderFactory(pair9, 2));

        // The state set leaves its first list empty and fills only the second, with
        // config.stateListeners.
        List list20 = androidx.activity.o_2.z(0);
        List list21 = androidx.activity.o_2.z(1);

        list21.add(this.config.stateListeners);

        SetProvider pair10 = new SetProvider(list20, list21);
        this.stateProvider = ScopedProvider.of(new StateFactory(pair10));

        this.rendererProvider = ScopedProvider.of(new RendererFactory(this.renderProvider, g, this.audioProvider, 2));
        // The mixer set is the opposite case: rendererProvider in the first list and nothing in
        // the second.
        List list22 = androidx.activity.o_2.z(1);
        List list23 = androidx.activity.o_2.z(0);
        list22.add(this.rendererProvider);
        SetProvider pair11 = new SetProvider(list22, list23);
        this.mixerProvider = ScopedProvider.of(new com.google.android.gms.internal.ads.u_2(pair11, 2));

        this.sinkWrapper = ScopedProvider.of(new SubtitleFactory(this.textProvider, this.appComponent.timeProvider, 2));

        // Two sets feed decoderProvider: pair12, wrapped by DecoderSetFactory, holds sinkWrapper,
        // the gated player binding o2 and config.decoderListeners, while pair13 holds only
        // loaderWrapper.
        SchedulerFactory o2 = new SchedulerFactory(this.playerProvider, g, 1);
        List list24 = androidx.activity.o_2.z(2);
        List list25 = androidx.activity.o_2.z(1);

        list25.add(this.config.decoderListeners);

        list24.add(this.sinkWrapper);
        list24.add(o2);
        SetProvider pair12 = new SetProvider(list24, list25);
        DecoderSetFactory gf = new DecoderSetFactory(pair12);

        this.loaderWrapper = androidx.activity.h_2.d(this.renderProvider, g, this.audioProvider, 1);
        List list26 = androidx.activity.o_2.z(1);
        List list27 = androidx.activity.o_2.z(0);
        list26.add(this.loaderWrapper);
        SetProvider pair13 = new SetProvider(list26, list27);
        this.decoderProvider = ScopedProvider.of(new DecoderFactory(gf, pair13, g, this.appComponent.contextProvider, 0));

        // fd adapts the GraphSource and is shared by the tracker bundle and the cue, path and
        // range providers.
        SourceAdapter fd = new SourceAdapter(source);
        TrackerBundle we = new TrackerBundle(this.bufferPool, fd, this.config.trackerConfig, this.idleTracker, this.config.trackerSettings);
        List list28 = androidx.activity.o_2.z(1);
        List list29 = androidx.activity.o_2.z(1);
        list29.add(this.config.pipelineListeners);

        list28.add(this.config.pipelineListener);
        SetProvider pair14 = new SetProvider(list28, list29);
        ContributionSet vf = new ContributionSet(pair14);
        // ae gathers the pipeline inputs, among them the queue, chunk source and buffer providers,
        // the tracker bundle and the contribution set vf; it is not wrapped with ScopedProvider.of
        // and goes straight into the assembly.
        PipelineFactory ae = new PipelineFactory(this.sizeTracker, this.bufferPool, this.queueProvider, this.chunkSourceProvider, this.config.pipelineSettings, we, this.textProvider, vf, this.bufferProvider);

        // qk is built from timeSource and shared by syncProvider, captionProvider and the node
        // factories rk and vd1.
        ClockSourceFactory qk = new ClockSourceFactory(timeSource);
        this.syncProvider = ScopedProvider.of(new SubtitleFactory(qk, this.appComponent.ioExecutor, 4));
        this.playbackProvider = ScopedProvider.of(new TimelineFactory(this.loaderFactory, g, this.clockProvider, 0));

        // In the video sink set, the first list is empty and the second holds
        // config.videoSinkListeners and playbackProvider.
        List list30 = androidx.activity.o_2.z(0);
        List list31 = androidx.activity.o_2.z(2);
        list31.add(this.config.videoSinkListeners);

        list31.add(this.playbackProvider);
        SetProvider pair15 = new SetProvider(list30, list31);

        this.videoSinkProvider = ScopedProvider.of(new RendererFactory(this.config.requestSource, pair15, this.bufferPool, 3));

        // captionProvider draws on a large share of the graph, including the sample queue, header,
        // event, sync and video sink providers; pk wraps it for the node factory rk and for the
        // assembly.
        this.captionProvider = ScopedProvider.of(new CaptionFactory(this.config.requestSource, this.config.captionConfig, this.networkHelper, qk, il, this.appComponent.playerSettings, this.sampleQueueProvider, this.headerProvider, this.eventProvider, this.bufferPool, this.appComponent.mainExecutor, this.config.deviceInfo, this.loaderFactory, this.syncProvider, this.appComponent.ioExecutor, this.videoSinkProvider, this.appComponent.allocatorSource, this.config.environment));
        CaptionBinding pk = new CaptionBinding(this.captionProvider);

        // audioSinkProvider feeds surfaceProvider, which in turn feeds both rk and frameProvider.
        this.audioSinkProvider = ScopedProvider.of(new SchedulerFactory(appComponent.mainExecutor, ExecutorDefaults.DEFAULT, 3));
        this.surfaceProvider = ScopedProvider.of(new FormatFactory(this.audioSinkProvider, appComponent.timeProvider, this.config.requestSource, appComponent.ioExecutor, 0));
        FormatFactory rk = new FormatFactory(this.config.nodeSource, qk, this.surfaceProvider, pk, 1);
        BindingFactory vd1 = new BindingFactory(this.config.nodeSource, qk, 2);
        NodeBinding tk = new NodeBinding(il);
        this.nodeProvider = ScopedProvider.of(new ChunkSourceFactory(tk, 5));

        // ml bundles the node inputs, among them rk, vd1 and nodeProvider, and goes to
        // decodeProvider and to the assembly.
        NodeModule ml = new NodeModule(appComponent.versionInfo, this.config.deviceInfo, schedulerWrapper, il, rk, vd1, appComponent.timeProvider, this.nodeProvider);
        this.lazyHolder = new DelegateProvider();
        // All five of these providers are arguments to the assembly n, so they have to be assigned
        // before n is built.
        this.cueProvider = ScopedProvider.of(new TimelineFactory(fd, this.lazyHolder, il, 3));
        this.pathProvider = ScopedProvider.of(new RendererFactory(fd, this.lazyHolder, il, 4));
        this.rangeProvider = ScopedProvider.of(new RangeFactory(fd, this.lazyHolder, il, this.appComponent.renderSettings, 1));
        this.cropProvider = ScopedProvider.of(new SchedulerFactory(this.lazyHolder, il, 5));
        this.decodeProvider = ScopedProvider.of(new DecoderFactory(appComponent.appContext, il, ml, this.lazyHolder, 1));


        HelperBinding hl = new HelperBinding(this.appComponent.appContext, this.config.deviceInfo);
        // n is the assembled component provider, and it is kept only inside lazyHolder, not in a
        // field of its own.
        InstanceProvider n = ScopedProvider.of(new ComponentAssemblyFactory(
                ae,
                appComponent.timeProvider,
                il,
                pk,
                ml,
                schedulerWrapper,
                config.captionConfig,
                this.cueProvider,
                this.pathProvider,
                this.rangeProvider,
                this.cropProvider,
                this.decodeProvider,
                hl,
                appComponent.playerSettings,
                appComponent.mainExecutor,
                appComponent.appContext,
                this.nodeProvider,
                streamProvider,
                appComponent.assemblyConfig
        ));

        // The providers above depend on the assembled component, so it is reached through the delegate.
        if (this.lazyHolder.delegate != null) {
            // The delegate may be bound only once, so a holder that already has one is refused
            // instead of being overwritten.
            throw new IllegalStateException();
        }
        // This binding is the last step of the lazy wiring, and until it runs the holder has no
        // delegate.
        this.lazyHolder.delegate = n;

        // These providers are built after the binding and are not part of the assembly;
        // colorProvider and pixelProvider share their first five inputs and differ after that,
        // with bufferPool and idleTracker on one side and eventProvider on the other.
        this.colorProvider = ScopedProvider.of(new ColorFactory(this.headerProvider, this.mediaSourceProvider, this.config.colorConfig, this.listenerProvider, this.config.colorSettings, this.bufferPool, this.idleTracker));
        // overlayProvider is used only by frameProvider, together with surfaceProvider.
        this.overlayProvider = ScopedProvider.of(new BindingFactory(this.config.requestSource, this.bufferPool, 1));
        this.frameProvider = ScopedProvider.of(new FrameFactory(appComponent.timeProvider, this.surfaceProvider, this.overlayProvider, 1));
        this.pixelProvider = ScopedProvider.of(new PixelFactory(this.headerProvider, this.mediaSourceProvider, this.config.colorConfig, this.listenerProvider, this.config.colorSettings, this.eventProvider, 1));
    }

    /**
     * Reads the component through lazyHolder and casts it to c0_2, so it relies on the constructor
     * having bound the delegate.
     */
    public final com.google.android.gms.internal.ads.c0_2 getComponent() {
        return (com.google.android.gms.internal.ads.c0_2) this.lazyHolder.get();
    }
}
