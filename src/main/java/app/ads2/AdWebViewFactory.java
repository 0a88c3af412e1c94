/*
 * Holds the dependencies needed to create ad web views and hands them, with per-request arguments,
 * to AdWebViews.create. Each createAdWebView call derives a WebViewSize from the given adSize. It
 * passes adSize.zza and two false flags alongside the stored fields, and adds an IndexedTask built
 * with this factory. A zzchg thrown during creation propagates to the caller.
 */
package app.ads2;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.ads.internal.zza;
import com.google.android.gms.internal.ads.zzcbt;
import com.google.android.gms.internal.ads.zzchg;

public final class AdWebViewFactory
{

	public final Context context;

	public final SignalGenerator adSettings;

	public final AdLoaderConfig adLoader;

	public final zzcbt versionInfo;

	public final zza adSession;

	public final AdConfig adConfig;

	public final WebViewOptions webViewOptions;

	public final com.google.android.gms.internal.ads.h0_2 logger;

	public AdWebViewFactory(
			final Context context,
			final SignalGenerator adSettings,
			final AdLoaderConfig adLoader,
			final zzcbt versionInfo,
			final zza adSession,
			final AdConfig adConfig,
			final WebViewOptions webViewOptions,
			final com.google.android.gms.internal.ads.h0_2 logger
	)
	{
		this.context = context;
		this.adSettings = adSettings;
		this.adLoader = adLoader;
		this.versionInfo = versionInfo;
		this.adSession = adSession;
		this.adConfig = adConfig;
		this.webViewOptions = webViewOptions;
		this.logger = logger;
	}

	public final AdWebView createAdWebView(
			final zzq adSize,
			final com.google.android.gms.internal.ads.m0_2 webViewAgent,
			final RequestConfig requestConfig
	) throws zzchg
	{
		// The argument order must match the parameter list of AdWebViews.create, because
		// neighboring arguments such as the two booleans share a type and a swap would still
		// compile.
		return AdWebViews.create(
				context,
				WebViewSize.from(adSize),
				adSize.zza,
				false,
				false,
				adSettings,
				adLoader,
				versionInfo,
				new IndexedTask(9, this),
				adSession,
				adConfig,
				webViewAgent,
				requestConfig,
				logger
		);
	}
}
