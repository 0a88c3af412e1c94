/*
 * Treats a list of items as ranked candidates, where an item's rank is its position in the list
 * (lower wins), and completes a future with the best-ranked item that produced a task. Callers
 * start items with takeNextItem, use canRunMore to check whether starting another could still
 * help, and report each item through attachTask or finishItem. A result is accepted once no
 * pending or running item could outrank it. finish then records timing and the chosen item on the
 * shared Scheduler and completes the future. An item whose non-empty key is already held is
 * skipped by takeNextItem.
 */
package app.ads2;

import android.text.TextUtils;

import com.google.android.gms.internal.ads.zzejt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class RequestQueue {
    /**
     * Best task attached so far and its item; currentPriority holds that item's index, or
     * Integer.MAX_VALUE while none exists.
     */
    public PendingRequest activeTask;
    public com.google.android.gms.internal.ads.m0_2 activeItem;
    public final com.google.android.gms.internal.ads.l2_2 future;
    public final String logTag;
    public final Scheduler scheduler;
    /**
     * Maps each item to its list index, which serves as its rank; items missing from the map rank
     * last.
     */
    public final HashMap indexByItem = new HashMap();
    public final ArrayList pendingItems = new ArrayList();
    public final ArrayList runningItems = new ArrayList();
    /**
     * Keys of taken items; only finishItem releases them, and empty keys are never stored.
     */
    public final HashSet activeKeys = new HashSet();
    public final int maxRunning;
    public int currentPriority;

    public RequestQueue(RequestContext ctx, Scheduler scheduler, com.google.android.gms.internal.ads.l2_2 future) {
        this.currentPriority = Integer.MAX_VALUE;
        this.maxRunning = ((RequestConfig) ctx.response.config).maxConcurrent;
        this.scheduler = scheduler;
        this.future = future;
        this.logTag = RequestKeyFactory.create(ctx);
        List items = (List) ctx.response.items;
        for (int i = 0; i < items.size(); i++) {
            this.indexByItem.put((com.google.android.gms.internal.ads.m0_2) items.get(i), Integer.valueOf(i));
        }
        this.pendingItems.addAll(items);
    }

    // Takes the first pending item whose key is not already in use and marks it as running.
    public final synchronized com.google.android.gms.internal.ads.m0_2 takeNextItem() {
        int i = 0;
        while (i < this.pendingItems.size()) {
            com.google.android.gms.internal.ads.m0_2 item = (com.google.android.gms.internal.ads.m0_2) this.pendingItems.get(i);
            String key = item.t0;
            // With pending [A key "x", B key "x", C key ""] and "x" held, both A and B are skipped
            // and C is taken.
            if (this.activeKeys.contains(key)) {
                i++;
                continue;
            }
            if (!TextUtils.isEmpty(key)) {
                this.activeKeys.add(key);
            }
            this.runningItems.add(item);
            return (com.google.android.gms.internal.ads.m0_2) this.pendingItems.remove(i);
        }
        return null;
    }

    /**
     * A task whose item ranks worse than the current one is not kept; its scheduler entry is set
     * to state 8 unless the scheduler has finished. Example: with items [A,B,C], C attaches first
     * and becomes current at rank 2. When A attaches at rank 0, C's entry is set to state 8, and
     * since nothing ranks below 0, finish runs.
     */
    public final void attachTask(PendingRequest task, com.google.android.gms.internal.ads.m0_2 item) {
        synchronized (this) {
            this.runningItems.remove(item);
            boolean done;
            synchronized (this) {
                done = this.future.isDone();
            }
            // Once the future is done, late tasks are discarded.
            if (done) {
                task.discard();
                return;
            }
            Integer prioObj = (Integer) this.indexByItem.get(item);
            int priority = prioObj != null ? prioObj.intValue() : Integer.MAX_VALUE;
            if (priority > this.currentPriority) {
                Scheduler s = this.scheduler;
                synchronized (s) {
                    RequestEntry entry = (RequestEntry) s.entries.get(item);
                    if (entry != null && !s.finished) {
                        entry.state = 8;
                    }
                }
                return;
            }
            if (this.activeTask != null) {
                Scheduler s = this.scheduler;
                com.google.android.gms.internal.ads.m0_2 oldItem = this.activeItem;
                synchronized (s) {
                    RequestEntry entry = (RequestEntry) s.entries.get(oldItem);
                    if (entry != null && !s.finished) {
                        entry.state = 8;
                    }
                }
            }
            this.currentPriority = priority;
            this.activeTask = task;
            this.activeItem = item;
            boolean hasMore;
            synchronized (this) {
                hasMore = hasPendingBelowPriority(true);
                if (!hasMore) {
                    hasMore = hasRunningBelowPriority();
                }
            }
            // The current task wins only when no pending or running item could still outrank it.
            if (!hasMore) {
                finish();
            }
        }
    }

    public final void finishItem(com.google.android.gms.internal.ads.m0_2 item) {
        synchronized (this) {
            this.runningItems.remove(item);
            // Releasing the key lets takeNextItem choose another item with the same key.
            this.activeKeys.remove(item.t0);
            boolean done;
            synchronized (this) {
                done = this.future.isDone();
            }
            if (!done) {
                boolean hasMore;
                synchronized (this) {
                    hasMore = hasPendingBelowPriority(true);
                    if (!hasMore) {
                        hasMore = hasRunningBelowPriority();
                    }
                }
                if (!hasMore) {
                    finish();
                    return;
                }
            }
        }
    }

    public final synchronized void finish() {
        Scheduler s = this.scheduler;
        com.google.android.gms.internal.ads.m0_2 item = this.activeItem;
        synchronized (s) {
            // Setting finished stops later state-8 updates to scheduler entries.
            s.elapsed = s.clock.now() - s.startTime;
            if (item != null) {
                s.completed.add(item);
            }
            s.finished = true;
        }
        PendingRequest task = this.activeTask;
        if (task != null) {
            this.future.f(task);
        } else {
            // Without any task, the future gets a zzejt built from code 3 and logTag.
            this.future.g(new zzejt(3, this.logTag));
        }
    }

    /**
     * pendingItems keeps the original list order, so ranks rise along the loop and the first item
     * that ranks worse ends the search. Example: with current rank 2 and pending ranks [1,3], the
     * result is true; with [3,4], the result is false. Passing false skips items whose key is
     * held.
     */
    public final synchronized boolean hasPendingBelowPriority(boolean ignoreKeyConflict) {
        for (com.google.android.gms.internal.ads.m0_2 item : (ArrayList<com.google.android.gms.internal.ads.m0_2>) this.pendingItems) {
            Integer prioObj = (Integer) this.indexByItem.get(item);
            int priority = prioObj != null ? prioObj.intValue() : Integer.MAX_VALUE;
            if (!ignoreKeyConflict && this.activeKeys.contains(item.t0)) {
                continue;
            }
            if (priority < this.currentPriority) {
                return true;
            }
            if (priority > this.currentPriority) {
                return false;
            }
        }
        return false;
    }

    public final synchronized boolean hasRunningBelowPriority() {
        for (com.google.android.gms.internal.ads.m0_2 item : (ArrayList<com.google.android.gms.internal.ads.m0_2>) this.runningItems) {
            Integer prioObj = (Integer) this.indexByItem.get(item);
            int priority = prioObj != null ? prioObj.intValue() : Integer.MAX_VALUE;
            if (priority < this.currentPriority) {
                return true;
            }
        }
        return false;
    }

    public final boolean canRunMore() {
        synchronized (this) {
            boolean done;
            synchronized (this) {
                done = this.future.isDone();
            }
            // Example: with maxRunning 2 and two items running, no more items start whatever is
            // pending.
            if (!done && this.runningItems.size() < this.maxRunning && hasPendingBelowPriority(false)) {
                return true;
            }
        }
        return false;
    }
}
