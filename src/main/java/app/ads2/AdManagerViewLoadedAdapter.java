/*
 * Adapts a remote view-loaded callback into an AdManagerAdView that is built locally. createAdView
 * unwraps the context handle and creates the view. It copies an ad listener and an app event
 * listener from zzbu when they have the expected types. It then posts an AdViewLoadedTask,
 * carrying this adapter, the view and zzbu, to the UI thread handler.
 */
package app.ads2;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.formats.OnAdManagerAdViewLoadedListener;
import com.google.android.gms.ads.internal.client.zzbu;
import com.google.android.gms.ads.internal.client.zzg;

import wrappers.RemoteObjectHandle;
import wrappers.RemoteObjects;

public final class AdManagerViewLoadedAdapter extends AdViewLoadedListenerStub
{

	public final OnAdManagerAdViewLoadedListener listener;

	public AdManagerViewLoadedAdapter(final OnAdManagerAdViewLoadedListener listener)
	{

		this.listener = listener;
	}

	@Override public final void createAdView(
			final zzbu zzbu,
			final RemoteObjectHandle rawContext
	)
	{

		// If either argument is null, no view is built and no task is posted.
		if (zzbu == null || rawContext == null) return;

		final Context context = (Context) RemoteObjects.unwrap(rawContext);

		final AdManagerAdView adManagerAdView = new AdManagerAdView(context);

		// Each listener copy has its own try, so a RemoteException from the first is logged and
		// the second is still tried. A value of an unexpected type leaves that listener unset on
		// the view.
		try
		{
			if (zzbu.zzi() instanceof zzg)
			{
				final zzg iAdWebView = (zzg) zzbu.zzi();

				adManagerAdView.setAdListener(iAdWebView != null ? iAdWebView.zzb(): null);
			}
		}
		catch (final RemoteException remoteException)
		{
			AdLogger.zzh("", remoteException);
		}

		try
		{
			if (zzbu.zzj() instanceof AppEventListenerAdapter)
			{
				final AppEventListenerAdapter iAppEventListener = (AppEventListenerAdapter) zzbu.zzj();

				adManagerAdView.setAppEventListener(iAppEventListener != null ? iAppEventListener.appEventListener: null);
			}
		}
		catch (final RemoteException remoteException2)
		{
			AdLogger.zzh("", remoteException2);
		}

		UiThread.handler.post(new AdViewLoadedTask(this, adManagerAdView, zzbu));
	}
}
