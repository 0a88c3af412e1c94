/*
 * Scheduled executor keeping three core threads, each created by the given PoolThreadFactory.
 */
package app.ads2;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class ScheduledPool extends ScheduledThreadPoolExecutor {
    public ScheduledPool(PoolThreadFactory threadFactory) {
        super(3, threadFactory);
    }
}
