/*
 * Runs one of several unrelated actions chosen by an integer tag fixed at construction. It casts
 * the stored target to the type that tag expects, so a target of another type throws
 * ClassCastException. The tags cover video view playback events, a preload check that reposts
 * itself on the zzt.zza handler until it stops, teardown of a native ad view holder, starting
 * tasks and forwarding events. Any tag outside 0 to 9 installs a disabled Clearcut logger.
 */
package app.ads2;

import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import clearcut.ClearcutLoggerHolder;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zzt;
import com.google.android.gms.internal.ads.c0_2;

import java.io.IOException;

public final class TaskRunnable2 implements Runnable {
    public final int tag;
    public final Object target;

    public TaskRunnable2(int tag, Object target) {
        this.tag = tag;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.tag) {
            case 0:
                TextureVideoView videoView = (TextureVideoView) target;
                VideoEventListener listener = videoView.listener;
                if (listener != null) {
                    VideoEventDispatcher dispatcher = (VideoEventDispatcher) listener;
                    ProgressUpdateRunnable listenerRunnable = dispatcher.progressUpdater;
                     // Clearing cancelled and removing every queued copy of the updater before the
                     // 250 ms post leaves exactly one pending copy, even when this tag runs
                     // repeatedly.
                     listenerRunnable.cancelled = false;
                    Handler handler = zzt.zza;
                    handler.removeCallbacks(listenerRunnable);
                    handler.postDelayed(listenerRunnable, 250);
                    handler.post(new PlayerEventRunnable(2, dispatcher));
                    return;
                }
                return;
            case 1:
                VideoEventListener playerListener = ((ExoPlayerVideoView) target).listener;
                if (playerListener != null) {
                    VideoEventDispatcher player = (VideoEventDispatcher) playerListener;
                    // Sends the "pause" event before onPause and only then clears playing; a null
                    // listener does nothing.
                    player.dispatchEvent("pause");
                    player.onPause();
                    player.playing = false;
                    return;
                }
                return;
            case 2: {
                ExoPlayerVideoCache cache = (ExoPlayerVideoCache) target;
                String cacheKey = ExoPlayerVideoCache.cacheKeyFor(cache.url);
                // Stays "error" for any exception other than the three named checks, for example a
                // failure inside reportProgress.
                String reason = "error";
                // Breaking out of this block ends preloading; finishing the try normally schedules another check.
                preloadDone: {
                    try {
                        // The timeout is the flag value times 1000, so a flag of 30 gives 30000.
                        // It is compared with zzB().c() minus cache.startTime.
                        long longValue = ((Long) zzba.zzc().a(AdFlags.PRELOAD_TIMEOUT_SECONDS)).longValue() * 1000;
                        int intValue = ((Integer) zzba.zzc().a(AdFlags.PRELOAD_MIN_BUFFERED)).intValue();
                        boolean booleanValue = ((Boolean) zzba.zzc().a(AdFlags.PRELOAD_DETAILED_STATS)).booleanValue();
                        // The timeout is checked before the abort and the completion flag, so a
                        // cache past its limit fails even if preloading already finished.
                        synchronized (cache) {
                            long elapsed = com.google.android.gms.ads.internal.zzt.zzB().c() - cache.startTime;
                            if (elapsed > longValue) {
                                reason = "downloadTimeout";
                                throw new IOException("Timeout reached. Limit: " + longValue + "");
                            } else if (cache.abortRequested) {
                                reason = "externalAbort";
                                throw new IOException("Abort requested before buffering finished. ");
                            } else if (cache.preloadComplete) {
                                break preloadDone;
                            }
                            DownloadProgress progress = cache.player.F;
                            if (progress == null) {
                                reason = "exoPlayerReleased";
                                throw new IOException("ExoPlayer was released during preloading.");
                            }
                            long totalBytes = progress.totalBytes();
                            // When totalBytes is 0 or less, the progress and completion checks are
                            // skipped and control falls through to rescheduling.
                            if (totalBytes > 0) {
                                long loadedBytes = cache.player.F.bytesLoaded();
                                // Progress is reported only when the loaded count changed since
                                // the last check, and the new count is then stored.
                                if (loadedBytes != cache.lastLoadedBytes) {
                                    boolean started = loadedBytes > 0;
                                    String url = cache.url;
                                    // With detailed stats on, this is 0 when R exists and R.o is
                                    // true, otherwise J; with them off it and the next two values
                                    // are -1.
                                    long bufferedValue = booleanValue ? (cache.player.R != null && cache.player.R.o ? 0 : cache.player.J) : -1;
                                    cache.reportProgress(url, cacheKey, loadedBytes, totalBytes, started, bufferedValue, booleanValue ? cache.player.u() : -1, booleanValue ? cache.player.q() : -1, PlayerStats.playerCount.get(), PlayerStats.cacheCount.get());
                                    cache.lastLoadedBytes = loadedBytes;
                                }
                                // Example: 1000 of 1000 bytes loaded posts the completion runnable
                                // to the main handler and ends the checks.
                                if (loadedBytes >= totalBytes) {
                                    String url = cache.url;
                                    MainThreadUtil.handler.post(new PreloadCompleteRunnable(cache, url, cacheKey, totalBytes));
                                    break preloadDone;
                                } else if (cache.player.J >= ((long) intValue) && loadedBytes > 0) {
                                    break preloadDone;
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any exception, including one from a flag read, releases the cache,
                        // reports the reason and drops its entry, with no reschedule.
                        AdLogger.zzj("Failed to preload url " + cache.url + " Exception: " + e.getMessage());
                        com.google.android.gms.ads.internal.zzt.zzo().e("VideoStreamExoPlayerCache.preload", e);
                        cache.release();
                        String message = ExoPlayerVideoCache.errorMessage(reason, e);
                        cache.reportError(cache.url, cacheKey, reason, message);
                        VideoCacheRegistry registry = com.google.android.gms.ads.internal.zzt.zzy();
                        CacheEntry entry = cache.cacheEntry;
                        registry.activeEntries.remove(entry);
                        return;
                    }
                    long interval = ((Long) zzba.zzc().a(AdFlags.PRELOAD_CHECK_INTERVAL_MS)).longValue();
                    // A new task with the same tag and cache keeps the check looping at the
                    // configured interval.
                    zzt.zza.postDelayed(new TaskRunnable2(2, cache), interval);
                    return;
                }
                // Reached through the labeled break: the entry is dropped without release or an
                // error report.
                com.google.android.gms.ads.internal.zzt.zzy().activeEntries.remove(cache.cacheEntry);
                return;
            }
            case 3:
                ((DeferredAdTask) target).zzp();
                return;
            case 4:
                NativeAdViewHolder viewHolder;
                try {
                    viewHolder = (NativeAdViewHolder) target;
                    if (false) {
                        throw new RemoteException();
                    }
                    common.ThreadChecks.checkMainThread("#008 Must be called on the main UI thread.");
                    // Detaches adView only when its parent is a ViewGroup, calls q() on any
                    // nativeAd, then clears every reference and marks the holder destroyed.
                    View view = viewHolder.adView;
                    if (view != null) {
                        ViewParent parent = view.getParent();
                        if (parent instanceof ViewGroup) {
                            ((ViewGroup) parent).removeView(viewHolder.adView);
                        }
                    }
                    c0_2 nativeAd = viewHolder.nativeAd;
                    if (nativeAd != null) {
                        nativeAd.q();
                    }
                    viewHolder.nativeAd = null;
                    viewHolder.adView = null;
                    viewHolder.listener = null;
                    viewHolder.destroyed = true;
                    return;
                } catch (RemoteException e4) {
                    // The RemoteException catch logs under the #007 message and ends the task.
                    AdLogger.zzl("#007 Could not call remote method.", e4);
                    return;
                }
            case 5:
                // Both the server flag and RuntimeFlags.BACKGROUND_TASK.enabled must be true;
                // otherwise the task does nothing.
                if (((Boolean) zzba.zzc().a(AdFlags.BACKGROUND_TASK_ENABLED)).booleanValue() && RuntimeFlags.BACKGROUND_TASK.enabled) {
                    ((BackgroundTask) target).start();
                    return;
                }
                return;
            case 6:
                ((PendingAdTask) target).execute();
                return;
            case 7:
                ((SignalTaskOwner) target).executorProvider.executor().execute(new SignalTaskRunnable(8, (SignalTaskOwner) target));
                return;
            case 8:
                ((AdEventForwarder) target).owner.listener.zzr();
                return;
            case 9:
                ((AdEventHandler) target).zzr();
                return;
            default:
                // Reached for any tag outside 0 to 9, including negative ones: it logs under the
                // tag GASS and installs an adapter that wraps a DisabledClearcutLogger.
                ClearcutLoggerHolder loggerHolder = (ClearcutLoggerHolder) target;
                DisabledClearcutLogger disabledLogger = new DisabledClearcutLogger();
                Log.d("GASS", "Clearcut logging disabled");
                loggerHolder.setLogger(new ClearcutLoggerAdapter(disabledLogger));
                return;
        }
    }
}
