/*
 * Builds a JavascriptEngine when called and starts its initialization without waiting for it. call
 * creates the engine from this factory's fields and then takes the engine's lock. Under the lock
 * it reads a string flag and chains an EngineLoader with an EngineCallback on the engine's
 * executor. It stores the pending result in engine.initialization and registers it under a fixed
 * label. The engine is returned at once, so a caller that needs it ready must go through that
 * stored result.
 */
package app.ads2;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zza;
import com.google.android.gms.internal.ads.zzcbt;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class JavascriptEngineFactory implements Callable
{

	public final Context context;

	public final Executor executor;

	public final SignalGenerator signalGenerator;

	public final zzcbt versionInfo;

	public final zza adsSession;

	public final AdInfoSource adInfo;

	public final WebViewProvider webViewFactory;

	public final RequestTracker adRequest;

	public final AdSettingsStore adSettings;

	public final com.google.android.gms.internal.ads.h0_2 logger;

	public JavascriptEngineFactory(
			final Context context,
			final Executor executor,
			final SignalGenerator signalGenerator,
			final zzcbt versionInfo,
			final zza adsSession,
			final AdWebViews adWebViews,
			final AdInfoSource adInfo,
			final WebViewProvider webViewFactory,
			final RequestTracker adRequest,
			final AdSettingsStore adSettings,
			final com.google.android.gms.internal.ads.h0_2 logger
	)
	{
		this.context = context;
		this.executor = executor;
		this.signalGenerator = signalGenerator;
		this.versionInfo = versionInfo;
		this.adsSession = adsSession;
		this.adInfo = adInfo;
		this.webViewFactory = webViewFactory;
		this.adRequest = adRequest;
		this.adSettings = adSettings;
		this.logger = logger;
	}

	@Override public final Object call() throws Exception
	{
		// The engine is built from this factory, and the load chain below reads its inputs back
		// from the engine's own fields.
		final JavascriptEngine engine = new JavascriptEngine(this);

		// Assigning initialization while holding the engine's monitor means any code that later
		// synchronizes on the same engine sees the stored value.
		synchronized (engine)
		{
			final StringFlag engineFlag = Flags.JS_ENGINE_SETTING;
			// The flag's string value is passed unchanged into the EngineLoader.
			final String gmscoreVersion = (String) zzba.zzc().get(engineFlag);

			// Starts loading the engine asynchronously; the pending result is kept on the engine.
			com.google.android.gms.internal.ads.k2_2.d(
					engine.initialization = com.google.android.gms.internal.ads.h2_2.u(
							com.google.android.gms.internal.ads.h2_2.t(
									new EngineLoader(
											engine.context,
											engine.signalGenerator,
											engine.versionInfo,
											engine.adsSession,
											engine.webViewProvider,
											gmscoreVersion
									),
									com.google.android.gms.internal.ads.m_2.e
							),
							new EngineCallback(1, engine),
							engine.executor
					),
					"NativeJavascriptExecutor.initializeEngine"
			);
		}

		return engine;
	}
}
