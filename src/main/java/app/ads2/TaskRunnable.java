/*
 * Runnable that carries out one of several deferred tasks, chosen by taskType, with target and
 * payload cast to the types that case expects. Cases 2 to 4 deliver an error to a listener reached
 * through the target's owner chain. Case 7 settles a future into a success or failure callback.
 * Case 8 applies a playback update once all pending acknowledgements arrive. Case 9 delivers a
 * player message. Case 0 loads HTML into a web view. Any type outside 0 to 9 reports the payload
 * exception to analytics.
 */
package app.ads2;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.internal.ads.zzfwp;
import com.google.android.gms.internal.ads.zzit;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import text.DescriptionBuilder;

public final class TaskRunnable
implements Runnable {
    public final Object payload;
    public final Object target;
    public final int taskType;

    public TaskRunnable(int taskType, Object target, Object payload) {
        this.taskType = taskType;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Starts true and is cleared in case 8 when the update matches the current state.
        boolean changed = true;
        switch (this.taskType) {
            // Taken for every type outside 0 to 9. It records the exception under event code 1014
            // using the collector's current reading event time.
            default: {
                EventDispatcher dispatcher = (EventDispatcher)this.target;
                Exception exception = (Exception)this.payload;
                AnalyticsCollector collector = ((ComponentListener)dispatcher.listener).owner.analytics;
                EventTime eventTime = collector.readingEventTime();
                collector.dispatch(eventTime, 1014, new TaggedEntry(14, eventTime, exception));
                return;
            }
            case 9: {
                PlayerMessage message = (PlayerMessage)this.payload;
                try {
                    // empty block only acquires and releases the message's monitor
                    synchronized (message) {
                    }
                    try {
                        // The finally block marks the message processed even when handleMessage
                        // throws, so nothing waiting on it stays blocked.
                        message.target.handleMessage(message.type, message.content);
                    }
                    finally {
                        message.markAsProcessed(true);
                    }
                    return;
                }
                catch (zzit error) {
                    // A zzit failure is logged, then rethrown as an unchecked RuntimeException
                    // because run cannot throw checked exceptions.
                    PlayerLog.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", error);
                    throw new RuntimeException(error);
                }
            }
            case 8: {
                com.google.android.gms.internal.ads.e3_2 impl = (com.google.android.gms.internal.ads.e3_2)this.target;
                PlaybackInfoUpdate update = (PlaybackInfoUpdate)this.payload;
                // Subtracts this update's acks from the running count. For example, a count of 2
                // and acks of 1 leave 1, and the method returns at the check below after copying
                // the reasons.
                int pending = impl.x -= update.acks;
                if (update.hasDiscontinuity) {
                    impl.y = update.discontinuityReason;
                    impl.z = true;
                }
                if (update.hasChangeReason) {
                    impl.A = update.changeReason;
                }
                if (pending != 0) return;
                MediaTimeline timeline = update.playbackInfo.a;
                // Moving from a non-empty timeline to an empty one resets impl.R to -1 and impl.S
                // to 0.
                if (!impl.Q.a.isEmpty() && timeline.isEmpty()) {
                    impl.R = -1;
                    impl.S = 0L;
                }
                if (!timeline.isEmpty()) {
                    List list = Arrays.asList(((PlaylistTimeline)timeline).timelines);
                    // The child-timeline count is compared with the holder count before the loop
                    // assigns timelines to holders by index.
                    com.google.android.gms.internal.ads.k2_2.q(list.size() == impl.n.size());
                    for (int i = 0; i < list.size(); ++i) {
                        ((MediaSourceHolder)impl.n.get(i)).timeline = (MediaTimeline)list.get(i);
                    }
                }
                // Keeps this initial value whenever no position change is reported.
                long positionUs = -9223372036854775807L;
                if (impl.z) {
                    // An update with the same period key and the same position as the current
                    // state counts as unchanged.
                    if (update.playbackInfo.b.equals(impl.Q.b) && update.playbackInfo.d == impl.Q.q) {
                        changed = false;
                    }
                    if (changed) {
                        // Both branches take the position from the update. The first also looks up
                        // the period into impl.m, but only for non-ad periods in a non-empty
                        // timeline.
                        if (!timeline.isEmpty() && !update.playbackInfo.b.isAd()) {
                            com.google.android.gms.internal.ads.g3_2 info = update.playbackInfo;
                            MediaPeriodKey periodKey = info.b;
                            positionUs = info.d;
                            timeline.getPeriod(periodKey.periodUid, impl.m);
                        } else {
                            positionUs = update.playbackInfo.d;
                        }
                    }
                } else {
                    positionUs = -9223372036854775807L;
                    // Without a recorded discontinuity, the update is passed on as unchanged.
                    changed = false;
                }
                // Cleared before impl.q so the next batch starts without a stale discontinuity
                // flag.
                impl.z = false;
                impl.q(update.playbackInfo, 1, impl.A, changed, impl.y, positionUs, -1);
                return;
            }
            case 7: {
                Future future = (Future)this.target;
                ResultCallback callback = (ResultCallback)this.payload;
                // A FastFailure that already holds a failure is reported at once, without reading
                // the future.
                if (future instanceof FastFailure) {
                    Throwable failure = ((FastFailure)future).tryGetFailure();
                    if (failure != null) {
                        callback.onFailure(failure);
                        return;
                    }
                }
                Object value;
                try {
                    value = com.google.android.gms.internal.ads.h2_2.x((Future)this.target);
                }
                catch (ExecutionException executionException) {
                    // The ExecutionException is unwrapped, so the callback sees the task's own
                    // cause.
                    callback.onFailure(executionException.getCause());
                    return;
                }
                catch (Error error) {
                    // Errors and RuntimeExceptions are passed to onFailure as they are, not
                    // rethrown.
                    callback.onFailure(error);
                    return;
                }
                catch (RuntimeException runtimeException) {
                    callback.onFailure(runtimeException);
                    return;
                }
                callback.onSuccess(value);
                return;
            }
            case 6: {
                ((com.google.android.gms.internal.ads.d2_2)this.target).q((zzfwp)this.payload);
                return;
            }
            case 5: {
                EventForwarder forwarder = (EventForwarder)this.target;
                String value = (String)this.payload;
                forwarder.sink.accept(value);
                return;
            }
            case 4: {
                ((RequestTask)this.target).owner.errorListener.onError((zze)this.payload);
                return;
            }
            case 3: {
                ((LoaderTask)this.target).owner.errorListener.onError((zze)this.payload);
                return;
            }
            case 2: {
                ((NestedLoaderTask)this.target).owner.parent.errorListener.onError((zze)this.payload);
                return;
            }
            case 1: {
                ((com.google.android.gms.internal.ads.c0_2)this.target).p((AdResult)this.payload);
                return;
            }
            case 0: {
                HtmlLoader loader = (HtmlLoader)this.target;
                String html = (String)this.payload;
                // The payload string is loaded as HTML with UTF-8 encoding into the container's
                // web view.
                loader.container.webView.loadData(html, "text/html", "UTF-8");
                return;
            }
        }
    }

    @Override
    public final String toString() {
        int type = this.taskType;
        // Only future-callback tasks get a custom description, naming the class and listing the
        // callback; other types use Object.toString.
        if (type == 7) {
            String name = TaskRunnable.class.getSimpleName();
            DescriptionBuilder builder = new DescriptionBuilder(name);
            ResultCallback callback = (ResultCallback)this.payload;
            TaggedEntry entry = new TaggedEntry(11);
            TaggedEntry tail = (TaggedEntry)builder.tail;
            // The new entry is linked after the current tail before tail moves to it; in the other
            // order the entry would never join the chain.
            tail.next = entry;
            builder.tail = entry;
            entry.value = callback;
            return builder.toString();
        }
        return super.toString();
    }
}
